/*
 * Checks the home carousel of MainActivity: the order of its pages, the name and icon each one
 * shows, and which arrow and start buttons appear on the first, middle and last pages. It also
 * checks that the tip banner stays closed after one dismissal. Pages are read through pageViews at
 * the pager's current item, and icons are matched by the resource id that Robolectric records for
 * their drawable.
 */
package com.lb.kitchenalarm;

import static com.lb.kitchenalarm.UiSteps.click;
import static com.lb.kitchenalarm.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static String name(MainActivity main) {
        return ((TextView) main.pageViews.get(main.vp_main.getCurrentItem()).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Fails at once if the page's icon is hidden, then returns the resource id the drawable was
     * made from, so a page can be matched to its mipmap.
     */
    private static int icon(MainActivity main) {
        ImageView icon = main.pageViews.get(main.vp_main.getCurrentItem()).findViewById(R.id.iv_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void carouselGoesEggFishCustomAddAndBack() {
        // One saved timer is seeded before the activity is built, giving four pages: egg, fish,
        // Rice and add.
        SpUtils.putString("diy", "2!x!1!x!Rice!x!05:03!z!");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertEquals(4, main.pageViews.size());
        assertEquals(main.getString(R.string.page_egg), name(main));
        assertEquals(R.mipmap.main_egg, icon(main));
        assertEquals(View.GONE, main.iv_pre.getVisibility());

        click(main, R.id.iv_next);
        assertEquals(main.getString(R.string.page_fish), name(main));
        assertEquals(R.mipmap.main_fish, icon(main));
        assertEquals(View.VISIBLE, main.iv_pre.getVisibility());

        click(main, R.id.iv_next);
        assertEquals("R i c e", name(main));
        assertEquals(R.mipmap.cook_2, icon(main));
        TextView time = main.pageViews.get(2).findViewById(R.id.tv_edit_time);
        assertEquals("05:03", time.getText().toString());
        assertEquals(View.VISIBLE, time.getVisibility());

        // On the add page both next and start are hidden; stepping back to page 2 shows both
        // again.
        click(main, R.id.iv_next);
        assertEquals(main.getString(R.string.page_diy), name(main));
        assertEquals(R.mipmap.add, icon(main));
        assertEquals(View.GONE, main.iv_next.getVisibility());
        assertEquals(View.GONE, main.iv_start.getVisibility());

        click(main, R.id.iv_pre);
        assertEquals(2, main.vp_main.getCurrentItem());
        assertEquals(View.VISIBLE, main.iv_start.getVisibility());
        assertEquals(View.VISIBLE, main.iv_next.getVisibility());
    }

    @Test
    public void tipBannerShowsUntilClosed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        assertEquals(View.VISIBLE, main.rly_tips_tiao.getVisibility());
        // Closing the banner writes false under "quick", and a newly built activity reads that
        // flag and keeps the banner hidden.
        click(main, R.id.iv_close_s);
        idle(1000);
        assertEquals(View.GONE, main.rly_tips_tiao.getVisibility());
        assertFalse(SpUtils.getBoolean("quick", true));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        assertNotEquals(View.VISIBLE, again.rly_tips_tiao.getVisibility());
    }
}
