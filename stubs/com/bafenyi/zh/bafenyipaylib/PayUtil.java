// Stand-in for the maker's billing SDK. Billing is not available here, so it answers unpaid:
// no callback is ever called. Only test code may make it pay (e.g. by mocking these statics).
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

public final class PayUtil {
    private static final String TAG = "PayUtil";
    private static final String NOT_AVAILABLE = "Billing is not available here";

    private PayUtil() {
    }

    /** Looks for a paid order of the product; none is on record, so the callback is not called. */
    public static void checkOrderForHome(Application application, Activity activity, String appId,
                                         String appSecret, String productId, String productName,
                                         String price, boolean flag,
                                         PayListener.GetOrderResult callback) {
        Log.i(TAG, "checkOrderForHome " + productId + ": no order on record");
    }

    /** Unpaid: onSuccess is never called. */
    public static void pay(Activity activity, String price, PayListener.GetPayResult result) {
        notAvailable(activity, "pay " + price);
    }

    /** Nothing to restore: onSuccess is never called. */
    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
        notAvailable(activity, "restorePay");
    }

    private static void notAvailable(Activity activity, String what) {
        Log.i(TAG, what + ": " + NOT_AVAILABLE);
        Toast.makeText(activity, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
    }
}
