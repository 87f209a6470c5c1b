package com.lb.kitchenalarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lb.kitchenalarm.wheelview.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Steps a user takes, shared by the tests: open the home screen, open a settings menu entry. */
public class UiSteps {
    /** Starts the app from its splash screen and opens the home screen it starts. */
    public static MainActivity openHome() {
        return openHomeController().get();
    }

    public static ActivityController<MainActivity> openHomeController() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        idle();
        return main;
    }

    /** From the home screen, taps the settings button, then the entry, and opens the screen it starts. */
    public static <T extends Activity> T openFromSettings(int entryId, Class<T> screen) {
        MainActivity main = openHome();
        main.findViewById(R.id.iv_tosetting).performClick();
        idle();
        main.findViewById(entryId).performClick();
        idle();
        return openNext(main, screen);
    }

    /** Opens the screen that the activity started last, after checking that its Intent reaches that screen. */
    public static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        return next(from, screen).get();
    }

    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ComponentName target = next.getComponent() != null ? next.getComponent() : next.resolveActivity(from.getPackageManager());
        assertEquals(screen.getName(), target.getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Clicks a view of the screen or of an open layer, and runs what is due. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the hour, minute and second wheels of an open time picker. */
    public static void setTime(Activity activity, int h, int m, int s) {
        ((WheelView) activity.findViewById(R.id.wv_1)).setCurrentItem(h);
        ((WheelView) activity.findViewById(R.id.wv_2)).setCurrentItem(m);
        ((WheelView) activity.findViewById(R.id.wv_3)).setCurrentItem(s);
    }

    /** Runs what is due on the main looper, layer animations included. */
    public static void idle() {
        idle(500);
    }

    /** Runs what falls due within the next ms milliseconds of the fake clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the latest toast; blankj's toasts carry it in their own view. */
    public static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
