/*
 * Robolectric tests that drive the cooking flow by clicking through real activities with the
 * UiSteps helpers. They check the displayed times against each choice, the preferences saved on
 * the way, and the history row written when the countdown ends.
 */
package com.lb.kitchenalarm;

import static com.lb.kitchenalarm.UiSteps.click;
import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.next;
import static com.lb.kitchenalarm.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.lb.kitchenalarm.activity.ClockActivity;
import com.lb.kitchenalarm.activity.S2CNextActivity;
import com.lb.kitchenalarm.activity.Select2CookActivity;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * An egg timer from the home screen through the choice and the tip to the end of the countdown.
 * ClockActivity is instrumented so that its System.currentTimeMillis follows the fake clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lb.kitchenalarm.activity.ClockActivity")
public class CookFlowTest {
    /**
     * Knob on the home screen, then egg page 1 with the third size, then the tip, then the clock,
     * then finishing and returning home.
     */
    @Test
    public void eggTimerFromHomeToFinish() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        click(main, R.id.iv_start);
        idle(800);
        // The knob keeps the quarter turn it made.
        assertNotNull(main.iv_start.getAnimation());
        ActivityController<Select2CookActivity> selectController = next(main, Select2CookActivity.class);
        Select2CookActivity select = selectController.get();
        assertEquals("04:00", text(select, R.id.tv_select_time));
        ((ViewPager) select.findViewById(R.id.vp_select)).setCurrentItem(1);
        click(select, R.id.rb_select_3);
        assertEquals("06:45", text(select, R.id.tv_select_time));
        assertEquals("60-69g", text(select, R.id.tv_name_detail));
        click(select, R.id.tv_select_next);
        // The choice is stored before the tip opens: type 0, cook 1 (the page picked) and the
        // chosen time.
        assertEquals(0, SpUtils.getInt("type", -1));
        assertEquals(1, SpUtils.getInt("cook", -1));
        assertEquals("06:45", SpUtils.getString("time", ""));

        S2CNextActivity tip = next(select, S2CNextActivity.class).get();
        assertEquals(tip.getString(R.string.tips_egg), text(tip, R.id.tv_s2c_tips));
        click(tip, R.id.tv_s2c_next);
        assertTrue(tip.isFinishing());

        ClockActivity clock = next(tip, ClockActivity.class).get();
        // Opening the clock counts one free use.
        assertEquals(1, SpUtils.getInt("freeTimes", 0));
        assertEquals("06:45", text(clock, R.id.bet_decount));
        assertNotNull(clock.findViewById(R.id.tv_decount));
        idle(3200);
        // The label that is shown when the clock opens is gone after 3.2 seconds.
        assertNull(clock.findViewById(R.id.tv_decount));
        // Advances by 6 min 45 s, the full length of the chosen countdown.
        idle(6 * 60_000 + 45_000);
        Thread.sleep(2000);
        idle(0);
        // The finished timer is saved as type 5 (egg), the name Egg and the time 06:45.
        assertTrue(SpUtils.getString("history", "").endsWith("!x!5!x!Egg!x!06:45"));
        click(clock, R.id.tv_already_yes);
        assertTrue(clock.isFinishing());
        // Back on the choice screen, which closes itself on the way home.
        selectController.pause().resume();
        assertTrue(select.isFinishing());
    }

    /**
     * Fish page, reached with iv_next, started from the text button. The defaults are 08:00 and
     * 0.5kg. The third size gives 11:00 and 1.5kg; style page 1 with the same size gives 15:00,
     * and its second size gives 14:00. Back closes the screen.
     */
    @Test
    public void fishPageTimeFollowsSizeAndStyle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        click(main, R.id.iv_next);
        click(main, R.id.tv_start);
        idle(800);
        Select2CookActivity select = next(main, Select2CookActivity.class).get();
        assertEquals("08:00", text(select, R.id.tv_select_time));
        assertEquals("0.5kg", text(select, R.id.tv_name_detail));
        click(select, R.id.rb_select_3);
        assertEquals("11:00", text(select, R.id.tv_select_time));
        assertEquals("1.5kg", text(select, R.id.tv_name_detail));
        ((ViewPager) select.findViewById(R.id.vp_select)).setCurrentItem(1);
        assertEquals("15:00", text(select, R.id.tv_select_time));
        assertEquals(select.getString(R.string.fish_2), text(select, R.id.tv_select_name));
        click(select, R.id.rb_select_2);
        assertEquals("14:00", text(select, R.id.tv_select_time));
        click(select, R.id.iv_select_back);
        assertTrue(select.isFinishing());
    }
}
