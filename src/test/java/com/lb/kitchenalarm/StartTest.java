/*
 * Runs the launch path: WelcomeActivity is built, and the main looper is drained so its delayed
 * start fires. The intent it started is then used to build MainActivity, which keeps any extras
 * the splash passes, and the screen must open on page 0 showing the egg name.
 */
package com.lb.kitchenalarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHomeOnEggPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.vp_main.getCurrentItem());
        TextView name = main.pageViews.get(0).findViewById(R.id.tv_name);
        assertEquals(main.getString(R.string.page_egg), name.getText().toString());
    }
}
