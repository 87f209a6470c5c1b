// Stand-in for the maker's SDK config service. There is no config or update server here: values
// come from init, and Java system properties stand for what a server would announce
// ("bfy.updateVersion", "bfy.param.<key>", "bfy.adServer").
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

public final class BFYConfig {
    private static String appName;
    private static String packageName;
    private static String appId;
    private static String appSecret;
    private static String versionName;
    private static String versionCode;
    private static String channel;
    private static Application application;

    private BFYConfig() {
    }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel,
                            Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.application = application;
    }

    public static String getAppVersionCode() {
        return versionCode;
    }

    /** The version the update server announces: the app's own unless "bfy.updateVersion" is set. */
    public static String getUpdateVersion() {
        return System.getProperty("bfy.updateVersion", versionCode);
    }

    /** A remote parameter: none are served here, so "bfy.param.<key>" or the default. */
    public static String getOtherParamsForKey(String key, String defaultValue) {
        return System.getProperty("bfy.param." + key, defaultValue);
    }

    public static String getAdServer() {
        return System.getProperty("bfy.adServer", "http://localhost/ad");
    }

    public static String getStaticticalAppid() {
        return appId;
    }

    public static String getStatisticalAppSecret() {
        return appSecret;
    }
}
