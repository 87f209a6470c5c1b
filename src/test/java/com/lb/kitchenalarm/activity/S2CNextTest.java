/*
 * Checks S2CNextActivity, the tip screen shown before a clock starts, and the free-use count that
 * decides whether it starts the clock. freeTimes holds the count in SpUtils, and pro marks a paid
 * user. tearDown restores the static StoragePaths.enabled switch, so a test that clears it does
 * not change later ones.
 */
package com.lb.kitchenalarm.activity;

import static com.lb.kitchenalarm.UiSteps.click;
import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.next;
import static com.lb.kitchenalarm.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lb.kitchenalarm.MainActivity;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.util.StoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class S2CNextTest {
    @After
    public void tearDown() {
        StoragePaths.enabled = true;
    }

    @Test
    public void customPageTipThenUpgradeDialogAfterTwoFreeUses() {
        // One custom entry is saved, and the free uses already stand at 2.
        SpUtils.putString("diy", "0!x!2!x!Rice!x!00:30!z!");
        SpUtils.putInt("freeTimes", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // Two taps on next move the home screen to the custom entry; starting it saves type 100
        // and the entry's name and time for the next screens.
        click(main, R.id.iv_next);
        click(main, R.id.iv_next);
        click(main, R.id.iv_start);
        idle(800);
        S2CNextActivity tip = next(main, S2CNextActivity.class).get();
        assertEquals(100, SpUtils.getInt("type", 0));
        assertEquals("Rice", SpUtils.getString("nowFoodName", ""));
        assertEquals("00:30", SpUtils.getString("time", ""));
        assertEquals(tip.getString(R.string.tips_other), text(tip, R.id.tv_s2c_tips));

        // With two free uses spent, the next button starts no clock but opens an upgrade dialog.
        // iv_close dismisses the dialog after its 500 ms exit, leaving the tip screen open.
        click(tip, R.id.tv_s2c_next);
        assertNull(shadowOf(tip).getNextStartedActivity());
        click(tip, R.id.iv_close);
        idle(500);
        assertNull(tip.findViewById(R.id.times_end_yes));
        assertFalse(tip.isFinishing());
    }

    /** Only a non-pro user's clock counts a free use, and only while StoragePaths.enabled gates. */
    @Test
    public void freeUsesGateAndCountOnlyNonProUsers() {
        SpUtils.putString("time", "04:00");
        SpUtils.putInt("freeTimes", 2);
        SpUtils.putBoolean("pro", true);
        S2CNextActivity tip = Robolectric.buildActivity(S2CNextActivity.class).setup().get();
        click(tip, R.id.tv_s2c_next);
        // next asserts that the tip screen started ClockActivity; for a pro user the count stays
        // at 2.
        next(tip, ClockActivity.class);
        assertEquals(2, SpUtils.getInt("freeTimes", 0));

        SpUtils.putBoolean("pro", false);
        StoragePaths.enabled = false;
        tip = Robolectric.buildActivity(S2CNextActivity.class).setup().get();
        click(tip, R.id.tv_s2c_next);
        next(tip, ClockActivity.class);
        assertEquals(3, SpUtils.getInt("freeTimes", 0));
    }
}
