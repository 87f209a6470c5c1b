/*
 * Checks when MainActivity asks for a store rating or a share, which depends on dates saved as ISO
 * strings and on counters in preferences. daysAgo writes a date a given number of days back so a
 * test can age the stored date, and resume runs pause and resume to set off the check again. The
 * first start records today and sets isScoreShow to 1, and the rating prompt comes three days
 * later. After that, share and rating take turns through isShowScoreOrShare at seven and thirty
 * days, each showing on the second resume once it is due.
 */
package com.lb.kitchenalarm;

import static com.lb.kitchenalarm.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ScoreShareTest {
    private static String daysAgo(int days) {
        return LocalDate.now().minusDays(days).toString();
    }

    private static boolean shows(MainActivity main, int viewId) {
        // A layer counts as showing only if currentLayer exists, is shown and holds the given
        // view.
        return main.currentLayer != null && main.currentLayer.isShow() && main.currentLayer.getView(viewId) != null;
    }

    private static void resume(ActivityController<MainActivity> home) {
        home.pause().resume();
        idle();
    }

    @Test
    public void scorePromptComesThreeDaysAfterFirstStart() {
        ActivityController<MainActivity> home = UiSteps.openHomeController();
        MainActivity main = home.get();
        assertEquals(1, SpUtils.getInt("isScoreShow", 0));
        assertEquals(daysAgo(0), SpUtils.getString("showScoreDate", ""));

        SpUtils.putString("showScoreDate", daysAgo(3));
        // Back from another screen: onRestart and onResume both ask, so the prompt shows at once.
        home.pause().stop().restart().start().resume();
        idle();
        assertTrue(shows(main, R.id.tv_score));
        // Showing the prompt raises isScoreShow to 2 and rewrites showScoreDate with today.
        assertEquals(2, SpUtils.getInt("isScoreShow", 0));
        assertEquals(daysAgo(0), SpUtils.getString("showScoreDate", ""));
        // The score button starts a market intent for this package; the feedback button starts a
        // screen with its address in the "url" extra.
        main.currentLayer.getView(R.id.tv_score).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.lb.kitchenalarm", store.getDataString());
        main.currentLayer.getView(R.id.tv_feedback).performClick();
        assertEquals("http://localhost/feedback", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void shareAfterSevenDaysThenScoreAfterThirtyEachOnTheSecondAsk() {
        SpUtils.putInt("isScoreShow", 2);
        SpUtils.putString("showScoreDate", daysAgo(6));
        ActivityController<MainActivity> home = UiSteps.openHomeController();
        MainActivity main = home.get();
        // Six days are too few for the share prompt.
        resume(home);
        assertFalse(shows(main, R.id.syt_share));

        SpUtils.putString("showScoreDate", daysAgo(7));
        resume(home);
        // At seven days the first resume shows nothing and the second shows the share layer.
        assertFalse(shows(main, R.id.syt_share));
        resume(home);
        assertTrue(shows(main, R.id.syt_share));
        // Showing the share sets isShowScoreOrShare to 1 and records today under showShareDate, so
        // the next turn is the rating.
        assertEquals(1, SpUtils.getInt("isShowScoreOrShare", 0));
        assertEquals(daysAgo(0), SpUtils.getString("showShareDate", ""));
        main.currentLayer.getView(R.id.syt_share).performClick();
        // The share button wraps its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.currentLayer.getView(R.id.iv_share_close).performClick();
        idle();
        assertFalse(main.currentLayer.isShow());

        // Twenty-nine days after the share, even two resumes bring no rating; at thirty the second
        // resume shows it and the switch goes back to 0.
        SpUtils.putString("showShareDate", daysAgo(29));
        resume(home);
        resume(home);
        assertFalse(shows(main, R.id.tv_score));
        SpUtils.putString("showShareDate", daysAgo(30));
        resume(home);
        assertFalse(shows(main, R.id.tv_score));
        resume(home);
        assertTrue(shows(main, R.id.tv_score));
        assertEquals(0, SpUtils.getInt("isShowScoreOrShare", 1));
    }
}
