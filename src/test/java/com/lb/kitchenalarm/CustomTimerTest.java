/*
 * Drives the custom-timer flow of MainActivity under Robolectric and checks both the "diy"
 * preference string and the home carousel pages. The helpers walk to the add page or to a timer's
 * edit panel, pick a type in the vp_diy pager and confirm, and then set the three time wheels
 * through UiSteps.setTime. Each stored record reads index!x!type!x!name!x!time and ends in !z!, as
 * the last test shows by building one from setters. The tests expect each run to start with no
 * saved timers, so the carousel holds the egg, fish and add pages plus one page per saved timer.
 */
package com.lb.kitchenalarm;

import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.setTime;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lb.kitchenalarm.bean.DiyFood;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.wheelview.WheelView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomTimerTest {
    /** Clicks a view of the screen or of an open layer, then lets a closing layer go. */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle(500);
    }

    /**
     * Returns the selected index of one time wheel; here the index equals the number shown, so
     * 05:03 reads back as 0, 5 and 3.
     */
    private static int wheel(MainActivity main, int id) {
        return ((WheelView) main.findViewById(id)).getCurrentItem();
    }

    /** Goes to the last ("add") page and taps its icon, then picks a type in the type pager. */
    private static void openAdd(MainActivity main, int type) {
        // The next arrow is hidden on the last page, so clicking until it disappears reaches the
        // add page however many timers are saved.
        while (main.iv_next.getVisibility() == View.VISIBLE) {
            click(main, R.id.iv_next);
        }
        // Each page view carries its own iv_icon, so the lookup is scoped to the view of the
        // pager's current page.
        main.pageViews.get(main.vp_main.getCurrentItem()).findViewById(R.id.iv_icon).performClick();
        idle(500);
        ((ViewPager) main.findViewById(R.id.vp_diy)).setCurrentItem(type);
        click(main, R.id.tv_diy_yes);
    }

    /**
     * Jumps the carousel straight to the page instead of stepping with the arrows, then taps that
     * page's time label to open the layer offering edit and delete.
     */
    private static void openEdit(MainActivity main, int page) {
        main.vp_main.setCurrentItem(page);
        main.pageViews.get(page).findViewById(R.id.tv_edit_time).performClick();
        idle(500);
    }

    @Test
    public void addEditDelete() {
        MainActivity main = UiSteps.openHome();
        // The new timer gets index 2 because it becomes the third page, after egg and fish.
        openAdd(main, 2);
        ((EditText) main.findViewById(R.id.et_diyset_name)).setText("Rice");
        // Hours 0, minutes 5, seconds 3: a zero hour is left out of the stored time, giving 05:03,
        // while 1, 5, 3 later gives 01:05:03.
        setTime(main, 0, 5, 3);
        click(main, R.id.tv_diyset_yes);
        assertEquals("2!x!2!x!Rice!x!05:03!z!", SpUtils.getString("diy", ""));
        assertEquals(4, main.pageViews.size());
        // The page shows the name with a space between letters, so "Rice" reads "R i c e".
        assertEquals("R i c e", ((TextView) main.pageViews.get(2).findViewById(R.id.tv_name)).getText().toString());

        openEdit(main, 2);
        // Editing reopens the type pager at the stored type, 2, before the name-and-time panel,
        // which is then prefilled from the record.
        click(main, R.id.tv_edit);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_diy)).getCurrentItem());
        click(main, R.id.tv_diy_yes);
        assertEquals("Rice", ((EditText) main.findViewById(R.id.et_diyset_name)).getText().toString());
        assertEquals(0, wheel(main, R.id.wv_1));
        assertEquals(5, wheel(main, R.id.wv_2));
        assertEquals(3, wheel(main, R.id.wv_3));
        setTime(main, 1, 5, 3);
        click(main, R.id.tv_diyset_yes);
        // The edit rewrites the record in place: there is still one record with index 2, and only
        // its time has changed.
        assertEquals("2!x!2!x!Rice!x!01:05:03!z!", SpUtils.getString("diy", ""));
        assertEquals(4, main.pageViews.size());

        click(main, R.id.iv_next);
        openEdit(main, 2);
        click(main, R.id.tv_del);
        // Deleting the only timer leaves an empty string, and the carousel shrinks to three pages
        // with the add page, icon shown, at index 2.
        assertEquals("", SpUtils.getString("diy", ""));
        assertEquals(3, main.pageViews.size());
        assertEquals(View.VISIBLE, main.pageViews.get(2).findViewById(R.id.iv_icon).getVisibility());
        // A fresh home screen that reads the preference finds no timers, so the deletion was
        // stored and not only shown.
        assertEquals(0, UiSteps.openHome().diyFoods.size());
    }

    @Test
    public void emptyNameOrTenSecondsIsRefused() {
        MainActivity main = UiSteps.openHome();
        openAdd(main, 0);
        setTime(main, 0, 0, 30);
        click(main, R.id.tv_diyset_yes);
        assertEquals(main.getString(R.string.toast_name_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_diyset_name)).setText("Tea");
        setTime(main, 0, 0, 10);
        click(main, R.id.tv_diyset_yes);
        assertEquals(main.getString(R.string.toast_time_upto10), ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getString("diy", ""));
        assertEquals(3, main.pageViews.size());

        setTime(main, 0, 0, 11);
        click(main, R.id.tv_diyset_yes);
        // Eleven seconds is accepted; type 0 from openAdd is the second field, and the index is 2
        // because no other custom timer exists.
        assertEquals("2!x!0!x!Tea!x!00:11!z!", SpUtils.getString("diy", ""));
    }

    @Test
    public void savedTimersEditAndDeleteAfterRestart() {
        // Two records are seeded before the screen opens, so pages 2 and 3 are Rice and Stew and
        // the add page moves to index 4.
        SpUtils.putString("diy", "2!x!1!x!Rice!x!05:03!z!3!x!4!x!Stew!x!01:30:09!z!");
        MainActivity main = UiSteps.openHome();
        openEdit(main, 3);
        click(main, R.id.tv_edit);
        click(main, R.id.tv_diy_yes);
        assertEquals("Stew", ((EditText) main.findViewById(R.id.et_diyset_name)).getText().toString());
        // With 01:30:09 the hour wheel is used too, reading 1, 30 and 9.
        assertEquals(1, wheel(main, R.id.wv_1));
        assertEquals(30, wheel(main, R.id.wv_2));
        assertEquals(9, wheel(main, R.id.wv_3));
        // Closing the panel without confirming leaves the stored string unchanged.
        click(main, R.id.iv_diyset_close);

        openEdit(main, 2);
        click(main, R.id.tv_del);
        // Deleting Rice, index 2, keeps Stew's record exactly as stored with its index still 3,
        // while the carousel shifts Stew to page 2 and diyFoods starts with it.
        assertEquals("3!x!4!x!Stew!x!01:30:09!z!", SpUtils.getString("diy", ""));
        assertEquals("S t e w", ((TextView) main.pageViews.get(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, main.pageViews.get(2).findViewById(R.id.iv_icon).getVisibility());
        assertEquals("Stew", main.diyFoods.get(0).getFood_name());
    }

    @Test
    public void diyStoreReplacesAndDeletesOnlyItsOwnRecord() {
        // One timer is parsed from a record without the !z! end and the other is built through
        // setters, to show that save goes by index: Stew (index 3) is appended, then Rice (index
        // 2) is rewritten in place with 06:00 and stays first.
        DiyFood rice = new DiyFood("2!x!1!x!Rice!x!05:03");
        DiyFood stew = new DiyFood();
        stew.setIndex(3);
        stew.setType(4);
        stew.setFood_name("Stew");
        stew.setTime("01:30:00");
        SpUtils.putString("diy", "2!x!1!x!Rice!x!05:03!z!");
        stew.save();
        rice.setTime("06:00");
        rice.save();
        assertEquals("2!x!1!x!Rice!x!06:00!z!3!x!4!x!Stew!x!01:30:00!z!", SpUtils.getString("diy", ""));

        // getMyDiy parses the string back in stored order, so get(1) is Stew with type 4; deleting
        // it removes only that record.
        List<DiyFood> stored = DiyFood.getMyDiy();
        assertEquals(2, stored.size());
        assertEquals(4, stored.get(1).getType());
        assertEquals("01:30:00", stored.get(1).getTime());
        stored.get(1).delete();
        assertEquals("2!x!1!x!Rice!x!06:00!z!", SpUtils.getString("diy", ""));
    }
}
