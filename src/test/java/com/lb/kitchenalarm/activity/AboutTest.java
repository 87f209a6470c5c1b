/*
 * Drives the about screen and the web screen it opens, checking what each tap shows, saves or
 * starts. Tests set system properties under the bfy prefix to steer the values the screens are
 * expected to read: the privacy policy version, the update version, and the agreement and feedback
 * targets. clearSettings removes these properties after each test. Taps go through click, which
 * idles the main looper so that anything the tap posted has run before the assertions. Each
 * started screen is checked by reading the next started Intent from the shadow activity.
 */
package com.lb.kitchenalarm.activity;

import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.lastToast;
import static com.lb.kitchenalarm.UiSteps.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.ShadowWebIconDatabase;
import com.lb.kitchenalarm.UiSteps;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class AboutTest {
    /**
     * System properties stay set in the JVM until cleared. Without this, a later test in the same
     * run would see, for example, an update version of 2 and open the store instead of showing the
     * latest-version toast.
     */
    @After
    public void clearSettings() {
        System.clearProperty("bfy.param.PrivacyPolicy");
        System.clearProperty("bfy.updateVersion");
        System.clearProperty("bfy.url.agreement");
        System.clearProperty("bfy.url.feedback");
    }

    /**
     * Reads the web screen's title bar text, which the tests expect to follow the kind of page
     * opened.
     */
    private static String title(MyWebViewActivity web) {
        return ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString();
    }

    /**
     * Clicks, then runs 500 ms of the main looper's fake clock, so popups, toasts and started
     * activities from the click are in place before the next check.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void aboutShowsAppAndOpensPrivacyPageInBrowser() {
        // With the policy version set to 2, the red dot on the privacy entry is expected to show
        // until the privacy page is opened; opening it then stores 2 under HomeFragment_point.
        System.setProperty("bfy.param.PrivacyPolicy", "2");
        AboutActivity about = UiSteps.openFromSettings(R.id.tv_setting_about, AboutActivity.class);
        assertEquals("Kitchen Timer", about.tv_app_name.getText().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(about.iv_about_icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, about.iv_red.getVisibility());

        click(about.findViewById(R.id.tv_about_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());
        click(about.findViewById(R.id.tv_about_score));
        assertEquals("market://details?id=com.lb.kitchenalarm", shadowOf(about).getNextStartedActivity().getDataString());

        click(about.findViewById(R.id.tv_privacy));
        assertEquals(View.INVISIBLE, about.iv_red.getVisibility());
        assertEquals("2", SpUtils.getString("HomeFragment_point", "0"));
        MyWebViewActivity web = openNext(about, MyWebViewActivity.class);
        assertEquals("Privacy Policy", title(web));
        // The web screen adds its WebView as the first child of ll_web, so the loaded URL is read
        // from that child's shadow.
        WebView browser = (WebView) ((ViewGroup) web.findViewById(R.id.ll_web)).getChildAt(0);
        assertEquals("http://localhost/privacy", shadowOf(browser).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.rl_network_error).getVisibility());
    }

    @Test
    public void versionShowsAfterSixQuickTapsButNotSlowOnes() throws InterruptedException {
        // The taps are timed by the real clock.
        AboutActivity slow = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Six taps 420 ms apart on the real clock are expected not to count as a quick series, so
        // the version stays hidden.
        for (int i = 0; i < 6; i++) {
            slow.rl_bottom.performClick();
            Thread.sleep(420);
        }
        assertEquals(View.INVISIBLE, slow.tv_version.getVisibility());

        AboutActivity quick = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Five quick taps still leave the version hidden; the sixth shows it, with text starting
        // with the version name followed by a slash.
        for (int i = 0; i < 5; i++) {
            quick.rl_bottom.performClick();
        }
        assertEquals(View.INVISIBLE, quick.tv_version.getVisibility());
        quick.rl_bottom.performClick();
        assertEquals(View.VISIBLE, quick.tv_version.getVisibility());
        assertTrue(quick.tv_version.getText().toString().startsWith("Version 1.0.0/"));
    }

    @Test
    public void updateCheckSaysLatestOrOpensStore() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Without bfy.updateVersion set, the check reports that the app is current; once it is 2,
        // the same tap opens the store page for the package instead.
        click(about.findViewById(R.id.push_update));
        assertEquals("You have the latest version", lastToast());
        System.setProperty("bfy.updateVersion", "2");
        click(about.findViewById(R.id.push_update));
        assertEquals("market://details?id=com.lb.kitchenalarm", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void webScreenTitlesByTypeAndShowsOtherTextAsText() {
        // Agreement text that is not a URL is expected to show as plain text in tv_scan_result,
        // with the network error layout visible in place of a page.
        System.setProperty("bfy.url.agreement", "Use it kindly.");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(R.id.tv_terms_of_use));
        MyWebViewActivity terms = openNext(about, MyWebViewActivity.class);
        assertEquals("Terms of Use", title(terms));
        assertEquals(View.VISIBLE, terms.findViewById(R.id.rl_network_error).getVisibility());
        assertEquals("Use it kindly.", ((TextView) terms.findViewById(R.id.tv_scan_result)).getText().toString());

        // Feedback from the settings menu carries no type: the layout's title stays.
        System.setProperty("bfy.url.feedback", "https://localhost/feedback");
        MyWebViewActivity feedback = UiSteps.openFromSettings(R.id.tv_setting_feedback, MyWebViewActivity.class);
        assertEquals("Web page", title(feedback));
    }
}
