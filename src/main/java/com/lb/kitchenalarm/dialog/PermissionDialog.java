/*
 * Shows a centred explanation dialog for a permission, with text chosen by type: 0 covers storage
 * and phone state, 1 camera, and 2 calendar. The user's choice is reported through
 * PermissionCallback. Types 1 and 2 are shown only once: the first call stores a preference flag,
 * and any later call shows a toast pointing to system settings and calls neither callback method.
 * Type 0 and other values have no flag and show the dialog every time.
 */
package com.lb.kitchenalarm.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.kitchenalarm.R;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PermissionDialog {

    public static void showPermissionDialog(Context context, int type, PermissionCallback callback) {
        if (type == 1) {
            if (SPUtils.getInstance().getBoolean("permission1", false)) {
                ToastUtils.showLong("请到系统设置开启相机权限");
                return;
            }
            // The flag is written before the dialog appears, so even a refusal makes the next call
            // for this type take the toast path.
            SPUtils.getInstance().put("permission1", true);
        } else if (type == 2) {
            if (SPUtils.getInstance().getBoolean("permission2", false)) {
                ToastUtils.showLong("请到系统设置开启日历权限");
                return;
            }
            SPUtils.getInstance().put("permission2", true);
        }
        // Tapping outside and the back key are both disabled, so only tvKnow or tvRefuse can close
        // the dialog; each one dismisses the layer and calls the callback. The background is
        // dimmed, and the content fades in and out using the alpha animations below.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.update_bg80))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }
                })
                .onClickToDismiss(R.id.tvKnow, (layer, v) -> {
                    onKnowClicked(callback, layer, v);
                })
                .onClickToDismiss(R.id.tvRefuse, (layer, v) -> {
                    onRefuseClicked(callback, layer, v);
                })
                .bindData(layer -> {
                    bindContent(type,layer);
                })
                .show();

    }

    private static void onKnowClicked(PermissionCallback callback, AnyLayer layer, View v) {
        callback.onConfirm();
    }

    private static void onRefuseClicked(PermissionCallback callback, AnyLayer layer, View v) {
        callback.onCancel();
    }

    private static void bindContent(int type, AnyLayer layer) {
        TextView content = layer.getView(R.id.tvContent);
        // Any type other than 0, 1 or 2 leaves whatever text the layout already holds in
        // tvContent.
        if (type == 0) {
            content.setText("存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用。");
        } else if (type == 1) {
            content.setText("相机权限：用于开启闪光灯功能；\n");
        } else if (type == 2) {
            content.setText("日历权限：用于读取您的日历和写入您的日历以提醒您定时时间\n");
        }

        TextView tvKnow = layer.getView(R.id.tvKnow);
        TextView tvRefuse = layer.getView(R.id.tvRefuse);
        setScaleTouchEffect(tvRefuse);
        setScaleTouchEffect(tvKnow);

    }

    private static void setScaleTouchEffect(View v) {
        v.setOnTouchListener((view, event) -> onScaleTouch(v, view, event));
    }

    /**
     * Shrinks the view to 90% on press and restores it on release, 50 ms each way; returning false
     * keeps the click-to-dismiss listeners working.
     */
    private static boolean onScaleTouch(View v, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                break;
            case MotionEvent.ACTION_UP:
                v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                break;
        }
        return false;
    }

    /**
     * onConfirm is called from tvKnow and onCancel from tvRefuse; neither is called when the
     * dialog is not shown.
     */
    public interface PermissionCallback {
        void onConfirm();

        void onCancel();
    }
}
