// Stand-in for the push service's SDK entry point. There is no push server here: init only keeps
// the application context.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.helper.Logger;

public final class JPushInterface {
    private static boolean debugMode;
    private static Context context;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
        if (debugMode) {
            Logger.d("JPushInterface", "init: no push service in this build");
        }
    }
}
