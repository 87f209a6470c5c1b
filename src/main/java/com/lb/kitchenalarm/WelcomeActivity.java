/*
 * Launcher screen that reads and immediately clears the first-launch flag, shows the splash
 * through SplashAdHelper, and opens MainActivity when the splash reports a skip.
 */
package com.lb.kitchenalarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.util.Listeners;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.util.SplashAdHelper;

/**
 * Launcher screen: shows the splash ad, then opens the home screen.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // True on the app's first launch only.
        boolean isFirst = SpUtils.getBoolean("isFirst", true);
        // The flag is written before the splash is shown, so a launch that is cut short still
        // counts, and only the very first launch passes true.
        SpUtils.putBoolean("isFirst", false);
        ViewGroup container = findViewById(R.id.fl_splash_container);
        SplashAdHelper.showSplash(this, container, isFirst, new Listeners.OnSkipListener() {
            @Override
            public void onSkip() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                // Finishing removes this screen from the back stack, so Back from the home screen
                // does not return to the splash.
                finish();
            }
        });
    }
}
