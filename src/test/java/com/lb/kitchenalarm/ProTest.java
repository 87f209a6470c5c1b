/*
 * Tests the three pro purchase paths: the offer opened from the settings menu, restoring a
 * purchase, and the upgrade dialog shown once the free uses are spent. PayUtil's static pay and
 * restorePay are mocked only inside try-with-resources blocks, where they call onSuccess on the
 * listener passed to them. Outside those blocks the real methods apply, and the test expects a
 * toast with no pro flag set. Every success is checked the same way: "pro" is true, and the offer
 * layer has given way to the layer holding iv_pro_close.
 */
package com.lb.kitchenalarm;

import static com.lb.kitchenalarm.UiSteps.click;
import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.next;
import static com.lb.kitchenalarm.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.lb.kitchenalarm.activity.ClockActivity;
import com.lb.kitchenalarm.activity.S2CNextActivity;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The billing stand-in never pays; here Mockito makes it pay. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {
    /**
     * The listener is the third argument of pay and the second of restorePay, hence getArgument(2)
     * and getArgument(1); returning null answers the void calls.
     */
    private static MockedStatic<PayUtil> paying() {
        MockedStatic<PayUtil> pay = Mockito.mockStatic(PayUtil.class);
        pay.when(() -> PayUtil.pay(any(), anyString(), any())).thenAnswer(inv -> {
            ((PayListener.GetPayResult) inv.getArgument(2)).onSuccess();
            return null;
        });
        pay.when(() -> PayUtil.restorePay(any(), any())).thenAnswer(inv -> {
            ((PayListener.GetPayResult) inv.getArgument(1)).onSuccess();
            return null;
        });
        return pay;
    }

    private static MainActivity offerFromSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        click(main, R.id.iv_tosetting);
        click(main, R.id.tv_setting_pro);
        return main;
    }

    /**
     * The wait after the pay result lets the layers swap, so the offer's get button is gone and
     * the pro layer's close button exists.
     */
    private static void assertProLayerShown(Activity activity) {
        assertTrue(SpUtils.getBoolean("pro", false));
        idle(500);
        assertNull(activity.findViewById(R.id.ll_getpro_get));
        assertNotNull(activity.findViewById(R.id.iv_pro_close));
    }

    @Test
    public void settingsOfferPaysOnlyWhenBillingPays() {
        MainActivity main = offerFromSettings();
        assertEquals("¥66.00", text(main, R.id.tv_original_price));
        ViewPager pictures = main.findViewById(R.id.vp_getpro);
        // After three seconds the picture pager has moved to item 1, and the matching dot in
        // ll_alpha is fully opaque.
        idle(3000);
        assertEquals(1, pictures.getCurrentItem());
        assertEquals(1f, ((ViewGroup) main.findViewById(R.id.ll_alpha)).getChildAt(1).getAlpha(), 0f);
        click(main, R.id.ll_getpro_get);
        // With the real PayUtil the click only shows a toast and leaves "pro" false.
        assertEquals("Billing is not available here", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtils.getBoolean("pro", false));
        // Closing the MockedStatic at the end of the block puts back the real static methods, so
        // the mock covers only this click.
        try (MockedStatic<PayUtil> pay = paying()) {
            click(main, R.id.ll_getpro_get);
        }
        assertProLayerShown(main);
        // Once the user is pro, the settings entry for pro is no longer in the view tree.
        assertNull(main.findViewById(R.id.tv_setting_pro));
        click(main, R.id.iv_pro_close);
        idle(500);
        assertNull(main.findViewById(R.id.iv_pro_close));
    }

    @Test
    public void restoreFromOffer() {
        MainActivity main = offerFromSettings();
        try (MockedStatic<PayUtil> pay = paying()) {
            // The back-arrow button goes through restorePay instead of pay, and the same success
            // check applies.
            click(main, R.id.iv_pop_proback);
        }
        assertProLayerShown(main);
    }

    @Test
    public void upgradeDialogPaysAfterPhoneStatePermission() {
        // A stored time together with freeTimes at 2 makes the next button of S2CNextActivity show
        // the times-end dialog, whose yes button opens the offer.
        SpUtils.putString("time", "04:00");
        SpUtils.putInt("freeTimes", 2);
        S2CNextActivity tip = Robolectric.buildActivity(S2CNextActivity.class).setup().get();
        click(tip, R.id.tv_s2c_next);
        click(tip, R.id.times_end_yes);
        try (MockedStatic<PayUtil> pay = paying()) {
            click(tip, R.id.ll_getpro_get);
            // The get button first asks for READ_PHONE_STATE and must not call pay yet; pay runs
            // only once the result callback for request code 2 reports the permission granted.
            assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(tip).getLastRequestedPermission().requestedPermissions[0]);
            pay.verify(() -> PayUtil.pay(any(), anyString(), any()), never());
            shadowOf(tip.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            tip.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        assertProLayerShown(tip);
        // With pro set, the same next button now starts ClockActivity instead of the times-end
        // dialog.
        click(tip, R.id.iv_pro_close);
        click(tip, R.id.tv_s2c_next);
        next(tip, ClockActivity.class);
    }
}
