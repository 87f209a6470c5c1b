/*
 * Shows a tip chosen by the stored "type" and an image, both sliding in from the right. The next
 * button either opens ClockActivity or, for a non-pro user with at least two "freeTimes" while
 * StoragePaths.enabled is set, shows a times-end dialog that leads to a pro purchase layer. On
 * that layer, the get button checks READ_PHONE_STATE: if it is held, onPhoneStateGranted starts
 * PayUtil.pay at once; otherwise it requests code 2 and onRequestPermissionsResult resumes the
 * payment. A successful payment stores "pro", updates isPro, dismisses the purchase layer and
 * shows the pro layer.
 */
package com.lb.kitchenalarm.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.application.App;
import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.util.AdUtils;
import com.lb.kitchenalarm.util.PopupLayers;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.util.StoragePaths;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class S2CNextActivity extends BaseActivity {

    @BindView(R.id.tv_s2c_tips)
    TextView tv_s2c_tips;
    @BindView(R.id.iv_s2c_pic)
    ImageView iv_s2c_pic;
    @BindView(R.id.wb)
    WebView wv;
    /**
     * Holds the purchase layer so that a successful payment can close it.
     */
    AnyLayer popupLayer;
    /**
     * Set only when the upgrade dialog is confirmed: "main", or "main2" when alarmType is 100. It
     * forms tracking event names.
     */
    String sourceTag = ""; // main,main2
    boolean returningFromPay = false;
    /**
     * Read once when the activity is constructed; after that only a successful payment changes it.
     */
    boolean isPro = SpUtils.getBoolean("pro", false);
    int alarmType = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_s2c_next;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Types 0, 1 and 100 are recognised; any other value, like 0, keeps the tip text from the
        // layout.
        alarmType = SpUtils.getInt("type", 0);

        if (alarmType == 0) {
            // type 0 keeps the tip from the layout
        } else if (alarmType == 1) {
            tv_s2c_tips.setText(getResources().getString(R.string.tips_fish));
        } else if (alarmType == 100) {
            tv_s2c_tips.setText(getResources().getString(R.string.tips_other));
        }
        // The image starts 270dp to the right, and the tip follows 100 ms later, so the two slide
        // in one after the other.
        slideInView(iv_s2c_pic, AdUtils.dpToPx(getResources(), 270), 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideInView(tv_s2c_tips, AdUtils.dpToPx(getResources(), 270), 0);
            }
        }, 100);
    }

    private long lastTime = 0;

    /**
     * distance is the starting X offset in pixels (270dp converted by the callers). The duration
     * is not used: the set always runs 700 ms.
     */
    public void slideInView(final View view, int distance, int duration) {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX", distance, 0);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, 0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(700);
        set.play(xAnimator).with(yAnimator);
        set.start();
    }

    @OnClick({R.id.tv_s2c_next, R.id.iv_s2c_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_s2c_back:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                finish();
                break;
            case R.id.tv_s2c_next:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                // For example, a non-pro user with freeTimes 2 sees the dialog (when
                // StoragePaths.enabled is set), while freeTimes 1 goes straight on. Every route to
                // ClockActivity also finishes this screen, so back does not return here.
                if (!isPro && SpUtils.getInt("freeTimes", 0) >= 2) {
                    if (StoragePaths.enabled) {
                        showTimesEndDialog();
                    } else {
                        Intent intent = new Intent(this, ClockActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(this, ClockActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    /**
     * Clicks on iv_close and times_end_yes are both delivered here, and the layer is dismissed
     * after either one. Only times_end_yes opens the purchase layer.
     */
    private void showTimesEndDialog() {
        PopupLayers.showCenterLayer(this, R.layout.popwindow_timesend
                , new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        switch (view.getId()) {
                            case R.id.times_end_yes:
                                sourceTag = "main";
                                if (alarmType == 100) {
                                    sourceTag = "main2";
                                }
                                trackEvent("pro_" + sourceTag + "_get");
                                // Both App.proPrice and the price field below are passed to the
                                // purchase layer.
                                popupLayer = App.showGetProLayer(App.proPrice, price, 0, S2CNextActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                                        switch (view.getId()) {
                                            case R.id.iv_pop_proback:
                                                // Uses request code 3, which
                                                // onRequestPermissionsResult does not act on, so
                                                // granting it from here starts no payment.
                                                requestPhoneStatePermission(false);
                                                break;
                                            case R.id.ll_getpro_get:
                                                trackEvent("pro_" + sourceTag + "_topay");
                                                ensurePhoneStateThenProceed();
                                                break;
                                        }
                                    }
                                });
                                popupLayer.show();
                                break;
                        }
                        anyLayer.dismiss();
                    }
                }, R.id.iv_close, R.id.times_end_yes);
    }

    /**
     * A field initialiser, so it is set before the dialog can ever be opened.
     */
    private String price = "66.00";

    /**
     * Returns true when payment starts immediately. Returns false when a permission request with
     * code 2 is launched, in which case the payment continues from onRequestPermissionsResult.
     */
    public boolean ensurePhoneStateThenProceed(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    2);
            return false;
        } else {
          onPhoneStateGranted();
          return true;
        }
    }
    /**
     * Returns true only when READ_PHONE_STATE is already granted; otherwise it starts a request
     * with code 3 and returns false.
     */
    public boolean requestPhoneStatePermission(boolean goNext) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The "toPay" flag is consumed: once seen, it is reset both in the field and in storage,
        // so it acts at most once each time it is set.
        returningFromPay = SpUtils.getBoolean("toPay", false);
        if (returningFromPay) {
            returningFromPay = false;
            SpUtils.putBoolean("toPay", false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty permissions array, as from an interrupted request, is ignored.
        if (permissions.length > 0 ) {
            if (requestCode == 2) {
                // Checks the live permission state rather than grantResults before starting the
                // payment.
                boolean phoneStatePermissionGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                if (phoneStatePermissionGranted) {
                onPhoneStateGranted();
                }
            }
        }
    }
    public void trackEvent(String event) {

    }
    public void onPhoneStateGranted() {
        // Charges AdUtils.getOriginalPrice(). Only the success callback is handled, so every other
        // outcome leaves "pro" unchanged.
        PayUtil.pay(this, AdUtils.getOriginalPrice(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                SpUtils.putBoolean("pro", true);
                isPro = true;
                // The isShow check skips dismissing a layer that was never opened or is already
                // closed.
                if (popupLayer != null && popupLayer.isShow()) {
                    popupLayer.dismiss();
                }
                App.showToProLayer(S2CNextActivity.this);
            }
        });
    }
}
