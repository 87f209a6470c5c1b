/*
 * Checks NoticeSettingActivity, reached from the settings menu: the volume bar with its percent
 * label, and the torch and notice switches. Saved values are read back through SpUtils under
 * volume, flash and notice, and a second screen opened later shows them. Without the needed
 * permission, turning a switch on shows a prompt once. Refusing or denying turns the switch back
 * off and saves false, and a later tap shows a toast instead of the prompt.
 */
package com.lb.kitchenalarm.activity;

import static com.lb.kitchenalarm.UiSteps.idle;
import static com.lb.kitchenalarm.UiSteps.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.UiSteps;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NoticeSettingTest {
    @Test
    public void volumeIsSavedAndSwitchesFollowGrantedPermissions() {
        // With camera and calendar permissions granted, both switches turn on without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        NoticeSettingActivity screen = UiSteps.openFromSettings(R.id.tv_setting_setting, NoticeSettingActivity.class);
        assertEquals("100%", screen.tv_progress.getText().toString());

        MediaPlayer[] sound = new MediaPlayer[1];
        // The screen creates its own player; the create listener captures it so that its volume
        // can be read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
        SeekBar bar = screen.sb_voice;
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The drag is replayed as the bar's listener would see it: start, change, stop. The saved
        // volume of 40 becomes a player volume of 40 / 100 = 0.4.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(40);
        drag.onStopTrackingTouch(bar);
        assertEquals("40%", screen.tv_progress.getText().toString());
        assertEquals(40, SpUtils.getInt("volume", 100));
        assertEquals(0.4f, shadowOf(sound[0]).getLeftVolume(), 0.001f);

        screen.switch_sgd.performClick();
        screen.switch_tz.performClick();
        assertTrue(SpUtils.getBoolean("flash", false));
        assertTrue(SpUtils.getBoolean("notice", false));

        // Opened again, the screen shows what was saved; turning a switch off saves at once.
        NoticeSettingActivity again = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        assertEquals(40, again.sb_voice.getProgress());
        assertEquals("40%", again.tv_progress.getText().toString());
        assertTrue(again.switch_sgd.isChecked());
        assertTrue(again.switch_tz.isChecked());
        // Turning the switch off saves false without any prompt.
        again.switch_tz.performClick();
        assertFalse(SpUtils.getBoolean("notice", true));
    }

    @Test
    public void deniedCameraTurnsTorchBackOffAndPromptShowsOnce() {
        NoticeSettingActivity screen = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        screen.switch_sgd.performClick();
        // tvKnow on the prompt leads to the camera permission request.
        screen.findViewById(R.id.tvKnow).performClick();
        idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The denied permission result is delivered by hand.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.switch_sgd.isChecked());
        assertFalse(SpUtils.getBoolean("flash", true));

        // A second tap skips the prompt and shows a toast pointing to the system settings.
        screen.switch_sgd.performClick();
        idle();
        assertNull(screen.findViewById(R.id.tvKnow));
        assertEquals("请到系统设置开启相机权限", lastToast());
    }

    @Test
    public void refusedPromptsTurnTheSwitchesBackOffAndAreNotShownAgain() {
        NoticeSettingActivity screen = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        screen.switch_sgd.performClick();
        // tvRefuse declines the prompt; the 1000 ms idle lets its exit run.
        screen.findViewById(R.id.tvRefuse).performClick();
        idle(1000);
        assertFalse(screen.switch_sgd.isChecked());
        assertFalse(SpUtils.getBoolean("flash", true));
        // The notice switch has its own prompt, and refusing it also shows a toast.
        screen.switch_tz.performClick();
        screen.findViewById(R.id.tvRefuse).performClick();
        idle(1000);
        assertEquals("当前功能需要获取权限", lastToast());
        assertFalse(screen.switch_tz.isChecked());
        assertFalse(SpUtils.getBoolean("notice", true));

        // Once refused, the notice prompt is not shown again.
        screen.switch_tz.performClick();
        idle();
        assertNull(screen.findViewById(R.id.tvKnow));
        assertEquals("请到系统设置开启日历权限", lastToast());
    }
}
