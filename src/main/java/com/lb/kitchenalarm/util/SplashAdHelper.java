/*
 * Shows a splash ad through the bundled ad library, using settings read from BFYConfig, and
 * forwards the ad's skip callback to the caller.
 */
package com.lb.kitchenalarm.util;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashAdHelper {
    private static int adCounter;

    public static void showSplash(final Activity activity, ViewGroup adContainer, boolean isFirst, final Listeners.OnSkipListener onSkipListener) {
        // A finishing activity gets no ad and no onSkip call.
        if (activity.isFinishing()) {
            return;
        }
        Log.e("asfasf", "222"+BFYConfig.getOtherParamsForKey("adJson", ""));
        Log.e("asfasf", "22"+BFYAdMethod.parseJson("tt_splash_id", BFYConfig.getOtherParamsForKey("adJson", "")));
        // The ad configuration JSON and the splashAd mode (default "one") come from BFYConfig.
        // skipNextPager is the only callback forwarded, so the caller proceeds only when the
        // library calls skipNextPager.
        BFYAdMethod.showSplashAd(activity, adContainer, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), isFirst, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
            @Override
            public void skipNextPager() {
                onSkipListener.onSkip();
            }

            @Override
            public void OnClick() {

            }

            @Override
            public void OnError(boolean b, String s, int i) {
            }

            @Override
            public void OnShow(boolean b) {//展示
            }
        });
    }
}
