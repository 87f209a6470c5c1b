// Stand-in for the maker's ad SDK. There are no ads here: the splash moves straight on through
// skipNextPager, and a full-screen video reports an error. Callbacks run on the main thread.
package com.bfy.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.SplashAdCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public final class BFYAdMethod {
    private static final int NO_AD = -1;

    private static Application application;
    private static String appName;
    private static String adConfig;
    private static boolean firstFlag;
    private static boolean secondFlag;

    private BFYAdMethod() {
    }

    /** Keeps the values; there is no ad network to start. */
    public static void initAd(Application application, String appName, boolean firstFlag,
                              String adConfig, boolean secondFlag) {
        BFYAdMethod.application = application;
        BFYAdMethod.appName = appName;
        BFYAdMethod.firstFlag = firstFlag;
        BFYAdMethod.adConfig = adConfig;
        BFYAdMethod.secondFlag = secondFlag;
    }

    /** No splash ad to show: calls skipNextPager unless the activity is finishing by then. */
    public static void showSplashAd(final Activity activity, ViewGroup container, String adServer,
                                    String adJson, boolean isFirst, String splashType,
                                    final SplashAdCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    callBack.skipNextPager();
                }
            }
        });
    }

    /** No video ad to show: reports an error. */
    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             final FullScreenVideoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.error(false, "No ad available", NO_AD);
            }
        });
    }

    /** The value of key in the JSON object, or "" when the key or valid JSON is missing. */
    public static String parseJson(String key, String json) {
        if (key == null || json == null || json.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
