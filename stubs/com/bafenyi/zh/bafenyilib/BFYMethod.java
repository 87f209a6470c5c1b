// Stand-in for the maker's SDK helper methods: update check against BFYConfig, share chooser,
// store page, and the app's own web screen for the privacy, agreement and feedback pages
// (addresses from "bfy.url.privacy", "bfy.url.agreement", "bfy.url.feedback").
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public final class BFYMethod {
    /** The action the app's manifest gives its web screen. */
    public static final String ACTION_OPEN_URL = "com.bafenyi.zh.bafenyilib.OPEN_URL";

    private BFYMethod() {
    }

    /** Receives the answer of getUpdateType. */
    public interface UpdateTypeCallback {
        void onResult(Enum.ShowUpdateType type);
    }

    /** The version of what the app relies on, as the app declares it. */
    public static String getRelyVersion(String relyVersion) {
        return relyVersion == null ? "" : relyVersion;
    }

    /**
     * Answers ShowUpdateTypeUpdate when the announced version is above the app's own, else
     * ShowUpdateTypeNone. The two flags choose how the maker's SDK shows its dialog; there is no
     * dialog here.
     */
    public static void getUpdateType(boolean showDialog, boolean manual, UpdateTypeCallback callback) {
        boolean newer = Integer.parseInt(BFYConfig.getUpdateVersion())
                > Integer.parseInt(BFYConfig.getAppVersionCode());
        callback.onResult(newer ? Enum.ShowUpdateType.ShowUpdateTypeUpdate
                : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void share(Activity activity) {
        CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, name.toString());
        activity.startActivity(Intent.createChooser(send, name));
    }

    public static void score(Activity activity) {
        openStorePage(activity);
    }

    public static void updateApk(Activity activity) {
        openStorePage(activity);
    }

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String url;
        String pageType;
        switch (type) {
            case UrlTypePrivacy:
                url = System.getProperty("bfy.url.privacy", "http://localhost/privacy");
                pageType = "privacy";
                break;
            case UrlTypeUserAgreement:
                url = System.getProperty("bfy.url.agreement", "http://localhost/agreement");
                pageType = "terms_of_use";
                break;
            default:
                url = System.getProperty("bfy.url.feedback", "http://localhost/feedback");
                pageType = null;
                break;
        }
        Intent intent = new Intent(ACTION_OPEN_URL);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("url", url);
        if (pageType != null) {
            intent.putExtra("type", pageType);
        }
        activity.startActivity(intent);
    }

    private static void openStorePage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store on this device: nothing to open.
        }
    }
}
