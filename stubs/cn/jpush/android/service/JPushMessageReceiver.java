// Stand-in for the push SDK's message receiver. No push messages arrive here; the app's MyReceiver
// handles the push broadcasts.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.helper.Logger;

public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("JPushMessageReceiver", "onReceive " + intent.getAction());
    }
}
