/*
 * Shows an about screen with the app name, launcher icon and a version line, and routes taps on
 * back, update check, share, score, terms and privacy to BFYMethod helpers. The version line
 * starts hidden and is revealed only by a quick run of taps on the bottom area, counted by
 * checkMultiClick. A red dot on the privacy entry is shown whenever the stored
 * "HomeFragment_point" value differs from the "PrivacyPolicy" config parameter; this is computed
 * in initView and again in onResume. Opening the privacy link stores the current non-"0" config
 * value, so the two match on later checks. The update check reports back through
 * onUpdateTypeResult, which either shows a toast or starts the apk update.
 */
package com.lb.kitchenalarm.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lb.kitchenalarm.AppConstants;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.application.App;
import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.util.AdUtils;
import com.lb.kitchenalarm.util.SpUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;    //版本
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;   //App名称
    @BindView(R.id.iv_about_icon)
    ImageView iv_about_icon;    //App Icon
    @BindView(R.id.iv_red)
    ImageView iv_red;   //隐私协议小红点
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    private boolean updateChecked = false;

    /**
     * Filled from PackageInfo in initView; stays 0 if the package lookup throws.
     */
    private int versionCode = 0;//版本号

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // Flags 0 asks only for basic package info; if NameNotFoundException is thrown here,
            // the version text, app name and versionCode are all left unset.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            //版本
            tv_version.setText(String.format("%s %s", getString(R.string.version), AppUtils.getAppVersionName()) + "/" + BFYMethod.getRelyVersion(AppConstants.relyVersion));
            //App名称
            tv_app_name.setText(AppUtils.getAppName());
            //App版本号
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Hidden on every start; only the tap sequence on rl_bottom makes it visible again.
        tv_version.setVisibility(View.INVISIBLE);

        //如果新的隐私协议和已显示的不一致，显示小红点
        String currP = SpUtils.getString("HomeFragment_point", "0");
        // Both lookups default to "0", so with nothing stored and no config parameter the strings
        // match and the dot is hidden.
        String point = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0");
        if (!currP.equals(point)) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }

        iv_about_icon.setImageResource(AdUtils.getLauncherIcon());
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a true result from the tap counter reveals the version; ordinary single
                // taps do nothing.
                if (checkMultiClick()) {
                    tv_version.setVisibility(View.VISIBLE);
                }
            }
        });

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeated on resume so the dot matches the stored and config values each time the screen
        // comes back to the foreground.
        String currP = SpUtils.getString("HomeFragment_point", "0");
        String point = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0");
        if (!currP.equals(point)) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }

        // Re-checked on every resume, so a change to App.proEnabled shows up the next time the
        // screen is shown.
        if (App.proEnabled)
            iv_new_update.setVisibility(View.VISIBLE);
        else
            iv_new_update.setVisibility(View.INVISIBLE);
    }

    private void loadData() {


    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @OnClick({R.id.about_back, R.id.push_update, R.id.tv_about_share, R.id.tv_about_score, R.id.tv_terms_of_use, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_back:   //返回
                finish();
                break;
            case R.id.push_update:  //检查更新
                //去检查更新
                BFYMethod.getUpdateType(false, true, this::onUpdateTypeResult);
                break;
            case R.id.tv_about_share:   //分享
                BFYMethod.share(this);
                break;
            case R.id.tv_about_score:   //评分
                BFYMethod.score(this);
                break;
            case R.id.tv_privacy:   //隐私协议
                // Only a non-"0" config value is stored, so the default never overwrites an
                // earlier stored value.
                if (!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0").equals("0")) {
                    SpUtils.put("HomeFragment_point", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
                }
                // Hidden at once rather than waiting for the next onResume to recompute it.
                iv_red.setVisibility(View.INVISIBLE);
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypePrivacy);
                break;
            case R.id.tv_terms_of_use:  //使用条款
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypeUserAgreement);
                break;
        }
    }

    /**
     * 检测更新回调
     *
     * @param type 是否有新版本
     */
    private void onUpdateTypeResult(Enum.ShowUpdateType type) {
        // Every type other than ShowUpdateTypeNone is treated as needing an update and starts
        // updateApk.
        if (type == Enum.ShowUpdateType.ShowUpdateTypeNone) {
            ToastUtils.showShort(getResources().getString(R.string.toast_latest_version));
        } else {
            //需要更新
            BFYMethod.updateApk(this);
        }
    }


    /**
     * Starts at 0, so the first tap always looks like a long gap and resets clickCount.
     */
    private long lastClickTime;
    private int clickCount = 0;


    //短时间内连续点击达到次数时返回true
    private boolean checkMultiClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Taps less than 400 ms apart extend the streak; any longer gap restarts it at 0.
        if (Math.abs(currentTimeMillis - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 0;
        }

        lastClickTime = currentTimeMillis;
        // Trace: tap 1 resets the count to 0, then taps 2 to 6, each within 400 ms, raise it to
        // 1..5, so the sixth quick tap returns true and the count resets for the next streak.
        if (clickCount >= 5) {
            clickCount = 0;
            return true;
        }

        return false;
    }
}
