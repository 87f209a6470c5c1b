/*
 * Exercises the settings menu that iv_tosetting opens as an AnyLayer kept in currentLayer. Each
 * entry is clicked, and the intent it started is resolved through the package manager, so the test
 * checks the activity the manifest maps it to. The language entry opens a wheel of two languages.
 * Confirming a language saves "lang" and destroys the activity, and the ActivityController then
 * gives back the new instance.
 */
package com.lb.kitchenalarm;

import static com.lb.kitchenalarm.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lb.kitchenalarm.activity.AboutActivity;
import com.lb.kitchenalarm.activity.HistoryActivity;
import com.lb.kitchenalarm.activity.MyWebViewActivity;
import com.lb.kitchenalarm.activity.NoticeSettingActivity;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import per.goweii.anylayer.AnyLayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    private static AnyLayer openMenu(MainActivity main) {
        main.findViewById(R.id.iv_tosetting).performClick();
        idle(100);
        return main.currentLayer;
    }

    /**
     * resolveActivity matches the started intent against the manifest and returns the class name
     * of the activity it would open.
     */
    private static String started(MainActivity main, AnyLayer menu, int entry) {
        menu.getView(entry).performClick();
        idle(100);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return main.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void eachEntryOpensWhatItNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        AnyLayer menu = openMenu(main);
        assertEquals(NoticeSettingActivity.class.getName(), started(main, menu, R.id.tv_setting_setting));
        assertEquals(HistoryActivity.class.getName(), started(main, menu, R.id.tv_setting_history));
        assertEquals(AboutActivity.class.getName(), started(main, menu, R.id.tv_setting_about));
        assertEquals(MyWebViewActivity.class.getName(), started(main, menu, R.id.tv_setting_feedback));

        menu.getView(R.id.tv_setting_lang).performClick();
        idle(100);
        assertNotNull(main.findViewById(R.id.wv_lang));

        // For a user who is not pro, the pro entry is visible and opens the offer layer with its
        // get button.
        assertEquals(View.VISIBLE, menu.getView(R.id.tv_setting_pro).getVisibility());
        menu.getView(R.id.tv_setting_pro).performClick();
        idle(100);
        assertTrue(main.currentLayer.isShow());
        assertNotNull(main.currentLayer.getView(R.id.ll_getpro_get));
    }

    @Test
    public void proEntryHiddenForProUser() {
        SpUtils.putBoolean("pro", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // With "pro" set before start, the menu hides the pro entry.
        assertEquals(View.GONE, openMenu(main).getView(R.id.tv_setting_pro).getVisibility());
    }

    private static MainActivity pickLanguage(ActivityController<MainActivity> home, int item) {
        MainActivity main = home.get();
        idle(300);
        openMenu(main).getView(R.id.tv_setting_lang).performClick();
        idle(100);
        WheelView wheel = main.findViewById(R.id.wv_lang);
        wheel.setCurrentItem(item);
        idle(100);
        // Counts the wheel rows that are laid out and lie wholly inside the wheel; both languages
        // must fit, and the chosen row must be centred to within one pixel.
        int seen = 0;
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (row instanceof TextView && row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= wheel.getHeight()) {
                seen++;
                // Row 0 is English and row 1 is Chinese.
                if (((TextView) row).getText().toString().equals(item == 0 ? "English" : "简体中文")) {
                    assertEquals("chosen row in the middle", wheel.getHeight() / 2.0, (row.getTop() + row.getBottom()) / 2.0, 1);
                }
            }
        }
        assertEquals("both languages whole inside the wheel", 2, seen);
        main.findViewById(R.id.iv_check_lang).performClick();
        idle(500);
        // Confirming destroys this instance, and the caller reads the recreated screen through
        // home.get().
        assertTrue(main.isDestroyed());
        return home.get();
    }

    private static String eggName(MainActivity main) {
        return ((TextView) main.pageViews.get(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void languageIsSavedAndScreenRecreatedInIt() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity zh = pickLanguage(home, 1);
        // Wheel item 1 stores lang 0 and shows the Chinese egg name, while item 0 stores 1 and
        // shows English, so the stored value is not the wheel index.
        assertEquals(0, SpUtils.getInt("lang", -1));
        assertEquals("煮鸡蛋", eggName(zh));

        MainActivity en = pickLanguage(home, 0);
        assertEquals(1, SpUtils.getInt("lang", -1));
        assertEquals("Boiled Egg", eggName(en));
    }
}
