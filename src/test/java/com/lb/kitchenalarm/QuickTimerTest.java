/*
 * Covers the quick countdown, which opens either from the tip banner's tv_ksjs link or from the
 * small alarm icon. Starting it writes type -1 and the full hh:mm:ss time to preferences and
 * starts ClockActivity. A time of ten seconds or less is refused with a toast. When freeTimes is
 * at 2 and "pro" is not set, the times-end dialog appears instead of the picker.
 */
package com.lb.kitchenalarm;

import static com.lb.kitchenalarm.UiSteps.click;
import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.setTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lb.kitchenalarm.activity.ClockActivity;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickTimerTest {
    @Test
    public void tipBannerStartsCountdownAndClosesBanner() {
        MainActivity main = UiSteps.openHome();
        click(main, R.id.tv_ksjs);
        setTime(main, 1, 5, 3);
        click(main, R.id.tv_kstime_start);
        Intent clock = shadowOf(main).getNextStartedActivity();
        assertEquals(ClockActivity.class.getName(), clock.getComponent().getClassName());
        // Unlike custom timers, the quick time keeps a zero hour, so 0, 0, 11 is stored as
        // 00:00:11.
        assertEquals(-1, SpUtils.getInt("type", 0));
        assertEquals("01:05:03", SpUtils.getString("time", ""));
        // Once the queue has run for 1.5 seconds, both the picker layer and the tip banner are
        // gone.
        idle(1500);
        assertNull(main.findViewById(R.id.tv_kstime_start));
        assertEquals(View.GONE, main.rly_tips_tiao.getVisibility());
    }

    @Test
    public void needsMoreThanTenSeconds() {
        MainActivity main = UiSteps.openHome();
        click(main, R.id.iv_alarm_small);
        setTime(main, 0, 0, 10);
        click(main, R.id.tv_kstime_start);
        assertEquals(main.getString(R.string.toast_time_upto10), ShadowToast.getTextOfLatestToast());
        // The refused start launches nothing and leaves the picker open for another try.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(main.findViewById(R.id.tv_kstime_start));

        setTime(main, 0, 0, 11);
        click(main, R.id.tv_kstime_start);
        assertEquals(ClockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("00:00:11", SpUtils.getString("time", ""));
    }

    @Test
    public void freeUsesSpentOffersProInsteadOfPicker() {
        SpUtils.putInt("freeTimes", 2);
        MainActivity main = UiSteps.openHome();
        click(main, R.id.iv_alarm_small);
        // No wheel appears; the dialog's yes opens the pro offer, whose get button leaves "pro"
        // false here, so the picker stays blocked.
        assertNull(main.findViewById(R.id.wv_1));
        click(main, R.id.times_end_yes);
        assertTrue(main.currentLayer.isShow());
        main.currentLayer.getView(R.id.ll_getpro_get).performClick();
        idle(500);
        assertFalse(SpUtils.getBoolean("pro", false));
        click(main, R.id.iv_alarm_small);
        assertNull(main.findViewById(R.id.wv_1));

        // Setting "pro" before opening a new home screen lifts the limit, and the picker's wheel
        // appears.
        SpUtils.putBoolean("pro", true);
        MainActivity pro = UiSteps.openHome();
        click(pro, R.id.iv_alarm_small);
        assertNotNull(pro.findViewById(R.id.wv_1));
    }
}
