/*
 * Runs ClockActivity through whole countdowns and checks the display, the alarm, the torch, the
 * saved history and the calendar event. Each test first writes the type and time into SpUtils, as
 * the earlier screens do, then opens the clock with open or start. Time moves through at, which
 * advances the fake clock and then waits on the real one so the countdown thread sees the new
 * time. calendar and resolver give the content resolver a calendar row and record inserts and
 * deletes. Every controller opened is kept in controllers and torn down after the test.
 */
package com.lb.kitchenalarm.activity;

import static com.lb.kitchenalarm.UiSteps.click;
import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.CalendarContract;
import android.view.KeyEvent;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.List;

/** ClockActivity runs on the fake clock (instrumented); its countdown thread sleeps for real. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lb.kitchenalarm.activity.ClockActivity")
public class ClockTest {
    /**
     * Controllers still alive at the end of a test. A test that destroys one itself removes it
     * here, so tearDown does not run the lifecycle on it a second time.
     */
    private final List<ActivityController<ClockActivity>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<ClockActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the clock as S2CNext or the quick timer leave it. */
    private ClockActivity open(int type, String time) {
        // The clock is expected to read the type and the time text from these keys when it starts,
        // so they must be written before setup.
        SpUtils.putInt("type", type);
        SpUtils.putString("time", time);
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the clock and lets the 3-2-1 popup pass, until the countdown begins. */
    private ClockActivity start(int type, String time) {
        ClockActivity clock = open(type, time);
        // startTimeMillis stays 0 while the 3-2-1 popup runs; idling 100 ms at a time steps the
        // fake clock until the countdown sets it.
        while (clock.startTimeMillis == 0) {
            idle(100);
        }
        return clock;
    }

    /** Moves the fake clock to ms after the countdown began; the thread (1 s real sleeps) reads it. */
    private static void at(ClockActivity clock, long ms) throws InterruptedException {
        // Advances the fake clock by the gap between now and the target. For example, with the
        // countdown begun at S and the clock at S+300, at(clock, 1000) idles 700 ms. The real 2 s
        // sleep covers at least one of the thread's 1 s sleeps, and idle(0) then runs the UI
        // updates it posted.
        idle(clock.startTimeMillis + ms - ShadowSystem.currentTimeMillis());
        Thread.sleep(2000);
        idle(0);
    }

    /** The device's calendar. */
    private static void calendar() {
        // A cursor whose first row exists and whose every long column is 3, so the activity finds
        // a calendar to add its event to; close does nothing, so the same fake can be read again.
        resolver().setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int column) {
                return 3;
            }

            @Override
            public void close() {
            }
        });
    }

    private static ShadowContentResolver resolver() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }

    private static ContentValues insertedEvent() {
        // Returns the values of the first insert into the Events table, or null when the clock
        // added no event.
        for (ShadowContentResolver.InsertStatement insert : resolver().getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                return insert.getContentValues();
            }
        }
        return null;
    }

    @Test
    public void lastTenSecondsBlinkRingAndTorchThenShare() throws InterruptedException {
        // Both permissions are granted and both switches are on, so the last ten seconds should
        // ring, blink and flash, and a calendar event should be added at the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_CALENDAR);
        SpUtils.putBoolean("flash", true);
        SpUtils.putBoolean("notice", true);
        SpUtils.putInt("cook", 1);
        calendar();
        ClockActivity clock = start(1, "00:12");
        ContentValues event = insertedEvent();
        assertEquals(clock.getString(R.string.app_name), event.getAsString(CalendarContract.Events.TITLE));
        // The inserted event starts at the countdown's end time.
        assertEquals(clock.endTimeMillis, (long) event.getAsLong(CalendarContract.Events.DTSTART));

        at(clock, 1000);
        assertEquals("00:11", text(clock, R.id.bet_decount));
        assertFalse(clock.alarmRinging);
        // At 2 s into a 12 s countdown, 10 s remain: the display reads 00:10 and the alarm starts
        // ringing, while at 11 s left it had not started.
        at(clock, 2000);
        assertEquals("00:10", text(clock, R.id.bet_decount));
        assertTrue(clock.alarmRinging);
        // Steps of 250, 250 and 500 ms catch the display in its blink colour, then the torch on,
        // then the torch off.
        idle(250);
        assertEquals(0xFFFC732E, clock.bet_decount.getCurrentTextColor());
        idle(250);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, clock.cameraParams.getFlashMode());
        idle(500);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, clock.cameraParams.getFlashMode());

        at(clock, 12_000);
        assertFalse(clock.alarmRinging);
        // The finished run is appended to history with food index 6, the name Fish and the set
        // time 00:12.
        assertTrue(SpUtils.getString("history", "").endsWith("!x!6!x!Fish!x!00:12"));
        click(clock, R.id.tv_already_no);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(clock).getNextStartedActivity().getAction());
        assertFalse(clock.isFinishing());
        // Choosing to share starts the chooser but leaves the clock open; the clock finishes only
        // when it resumes after the chooser.
        controllers.get(0).pause().resume();
        assertTrue(clock.isFinishing());
    }

    @Test
    public void backAndEndAskFirstAndRecordTheElapsedTime() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        SpUtils.putBoolean("notice", true);
        calendar();
        ClockActivity clock = start(0, "02:00");
        // Back is dispatched as a down and an up event. The clock asks first, and answering no
        // closes the dialog after its 500 ms exit and keeps the countdown running.
        clock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        click(clock, R.id.tv_notice_no);
        idle(500);
        assertNull(clock.findViewById(R.id.tv_notice_no));
        assertFalse(clock.isFinishing());

        // Ending at 65 s of a 2-minute run records the elapsed 01:05, not the set time, and
        // deletes the calendar event selected by the app name.
        at(clock, 65_000);
        click(clock, R.id.tv_clock_endding);
        click(clock, R.id.tv_notice_yes);
        assertTrue(clock.isFinishing());
        assertTrue(SpUtils.getString("history", "").endsWith("!x!5!x!Egg!x!01:05"));
        ShadowContentResolver.DeleteStatement delete = resolver().getDeleteStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, delete.getUri());
        assertEquals(clock.getString(R.string.app_name), delete.getSelectionArgs()[0]);
    }

    @Test
    public void closedDuringTheCountdownStartsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        SpUtils.putBoolean("notice", true);
        calendar();
        ClockActivity clock = open(0, "02:00");
        // Destroyed while the 3-2-1 popup is still up, and removed from controllers so tearDown
        // skips it. The 3 s idle outlasts the popup, yet no countdown starts and no event is
        // inserted.
        controllers.remove(0).pause().stop().destroy();
        idle(3000);
        assertEquals(0, clock.startTimeMillis);
        assertNull(insertedEvent());
    }

    @Test
    public void timeWithOrWithoutHours() throws InterruptedException {
        // An hour part is shown only when it is not zero. 01:05:30 keeps it, so 30 s in it reads
        // 01:05:00, while 00:05:30 and 05:30 both show 05:30.
        ClockActivity clock = start(0, "01:05:30");
        at(clock, 30_000);
        assertEquals("01:05:00", text(clock, R.id.bet_decount));
        assertEquals("05:30", text(open(0, "00:05:30"), R.id.bet_decount));
        assertEquals("05:30", text(open(0, "05:30"), R.id.bet_decount));
    }

    @Test
    public void noticeAndTorchSwitchOffWithoutPermission() throws InterruptedException {
        // No permission is granted here. The clock turns the notice setting off instead of adding
        // an event, and at ring time turns the flash setting off and opens no camera.
        SpUtils.putBoolean("flash", true);
        SpUtils.putBoolean("notice", true);
        ClockActivity clock = start(0, "00:12");
        assertFalse(SpUtils.getBoolean("notice", true));
        assertNull(insertedEvent());
        at(clock, 2000);
        assertTrue(clock.alarmRinging);
        assertFalse(SpUtils.getBoolean("flash", true));
        idle(600);
        assertNull(clock.camera);
    }
}
