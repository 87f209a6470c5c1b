package com.lb.kitchenalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lb.kitchenalarm.activity.AboutActivity;
import com.lb.kitchenalarm.activity.HistoryActivity;
import com.lb.kitchenalarm.activity.MyWebViewActivity;
import com.lb.kitchenalarm.activity.NoticeSettingActivity;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.wheelview.WheelView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import per.goweii.anylayer.AnyLayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    /** blankj's SPUtils keeps its store in a static map, so values outlive a test: start clean. */
    @Before
    public void clearPrefs() {
        SPUtils.getInstance().clear();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AnyLayer openMenu(MainActivity main) {
        main.findViewById(R.id.iv_tosetting).performClick();
        idleFor(100);
        return main.currentLayer;
    }

    private static String started(MainActivity main, AnyLayer menu, int entry) {
        menu.getView(entry).performClick();
        idleFor(100);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return main.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void eachEntryOpensWhatItNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(300);
        AnyLayer menu = openMenu(main);
        assertEquals(NoticeSettingActivity.class.getName(), started(main, menu, R.id.tv_setting_setting));
        assertEquals(HistoryActivity.class.getName(), started(main, menu, R.id.tv_setting_history));
        assertEquals(AboutActivity.class.getName(), started(main, menu, R.id.tv_setting_about));
        assertEquals(MyWebViewActivity.class.getName(), started(main, menu, R.id.tv_setting_feedback));

        menu.getView(R.id.tv_setting_lang).performClick();
        idleFor(100);
        assertNotNull(main.findViewById(R.id.wv_lang));

        assertEquals(View.VISIBLE, menu.getView(R.id.tv_setting_pro).getVisibility());
        menu.getView(R.id.tv_setting_pro).performClick();
        idleFor(100);
        assertTrue(main.currentLayer.isShow());
        assertNotNull(main.currentLayer.getView(R.id.ll_getpro_get));
    }

    @Test
    public void proEntryHiddenForProUser() {
        SpUtils.putBoolean("pro", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(300);
        assertEquals(View.GONE, openMenu(main).getView(R.id.tv_setting_pro).getVisibility());
    }

    private static MainActivity pickLanguage(ActivityController<MainActivity> home, int item) {
        MainActivity main = home.get();
        idleFor(300);
        openMenu(main).getView(R.id.tv_setting_lang).performClick();
        idleFor(100);
        ((WheelView) main.findViewById(R.id.wv_lang)).setCurrentItem(item);
        main.findViewById(R.id.iv_check_lang).performClick();
        idleFor(500);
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
        assertEquals(0, SpUtils.getInt("lang", -1));
        assertEquals("煮鸡蛋", eggName(zh));

        MainActivity en = pickLanguage(home, 0);
        assertEquals(1, SpUtils.getInt("lang", -1));
        assertEquals("Boiled Egg", eggName(en));
    }
}
