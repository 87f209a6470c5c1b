/*
 * Sends push broadcasts to MyReceiver the way the push SDK does, then checks what the receiver
 * starts and what it logs under the JIGUANG-Example tag. Opening a notification should start the
 * splash screen, while the other actions should only be logged with their extras.
 */
package com.lb.kitchenalarm.util;

import static com.lb.kitchenalarm.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lb.kitchenalarm.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends a push broadcast as the push SDK does: to this app's package, in its category. */
    private static void push(Intent intent) {
        // Setting the package and adding the app's package as category matches how the SDK
        // addresses its broadcasts; idle runs the delivery on the main looper.
        app().sendBroadcast(intent.setPackage(app().getPackageName()).addCategory(app().getPackageName()));
        idle();
    }

    private static String log() {
        // All messages logged under the receiver's tag, one per line.
        return ShadowLog.getLogsForTag("JIGUANG-Example").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void openedNotificationOpensSplashScreenInNewTask() {
        push(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        // The receiver starts the activity from a non-activity context, which requires
        // FLAG_ACTIVITY_NEW_TASK; the notification id extra is passed along to the started screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(7, started.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
        assertTrue(log().contains("[MyReceiver] onReceive - cn.jpush.android.intent.NOTIFICATION_OPENED"));
    }

    @Test
    public void eachActionIsLoggedWithItsExtras() {
        push(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-1"));
        push(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "hi")
                .putExtra("cn.jpush.android.EXTRA", "{\"dish\":\"egg\"}"));
        push(new Intent("cn.jpush.android.intent.CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        // An action outside the push actions is delivered by calling onReceive directly, and it
        // should only be logged as unhandled, with no activity started.
        new MyReceiver().onReceive(app(), new Intent("other.ACTION").putExtra("k", "v"));
        String log = log();
        assertTrue(log, log.contains("Registration Id : reg-1"));
        assertTrue(log, log.contains("自定义消息: hi"));
        assertTrue(log, log.contains("key:cn.jpush.android.EXTRA, value: [dish - egg]"));
        assertTrue(log, log.contains("cn.jpush.android.intent.CONNECTION connected state change to true"));
        assertTrue(log, log.contains("Unhandled intent - other.ACTION"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
