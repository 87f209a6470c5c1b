/*
 * Robolectric tests that spy on BFYAdMethod's static calls while still running them, open the home
 * screen, and check which splash and full-screen ads were requested for a first launch and for a
 * pro user on a later launch.
 */
package com.lb.kitchenalarm;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;

import com.bfy.adlibrary.BFYAdMethod;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    @Test
    public void firstStartShowsSplashThenHomeFullScreenAd() {
        // CALLS_REAL_METHODS keeps the real ad behaviour while recording calls, and closing the
        // try ends the static mock.
        try (MockedStatic<BFYAdMethod> ads = Mockito.mockStatic(BFYAdMethod.class, Mockito.CALLS_REAL_METHODS)) {
            MainActivity main = UiSteps.openHome();
            // With no stored flags, isFirst defaults to true, so the splash request passes true.
            ads.verify(() -> BFYAdMethod.showSplashAd(any(WelcomeActivity.class), any(), eq("http://localhost/ad"), eq(""), eq(true), eq("one"), any()));
            ads.verify(() -> BFYAdMethod.showFullScreenVideoAd(eq(main), eq("http://localhost/ad"), eq(""), any()));
        }
    }

    @Test
    public void proUserGetsNoFullScreenAdAndLaterStartsAreNotFirst() {
        // Both flags are set before the screens open, so WelcomeActivity reads isFirst as false
        // and isAdFree as true.
        SpUtils.putBoolean("pro", true);
        SpUtils.putBoolean("isFirst", false);
        try (MockedStatic<BFYAdMethod> ads = Mockito.mockStatic(BFYAdMethod.class, Mockito.CALLS_REAL_METHODS)) {
            UiSteps.openHome();
            ads.verify(() -> BFYAdMethod.showSplashAd(any(), any(), anyString(), anyString(), eq(false), anyString(), any()));
            ads.verify(() -> BFYAdMethod.showFullScreenVideoAd(any(), anyString(), anyString(), any()), never());
        }
    }
}
