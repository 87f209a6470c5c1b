/*
 * Runs one kitchen countdown from settings saved in SpUtils and shows it on screen. After a
 * three-step popup count, a background thread recomputes the remaining hours, minutes and seconds
 * once a second and posts tickRunnable to the UI thread, which redraws them. In the last ten
 * seconds tickRunnable starts text blinking, optional torch blinking and looping alarm music, and
 * at the end the finish dialog appears and a history entry is prepended. Ending early through the
 * end button or Back asks first, records the elapsed time and finishes; releaseResources stops the
 * thread, the handler steps, the sounds and the camera.
 */
package com.lb.kitchenalarm.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.application.App;
import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.util.AdUtils;
import com.lb.kitchenalarm.util.CalendarUtil;
import com.lb.kitchenalarm.util.PopupLayers;
import com.lb.kitchenalarm.util.RotateAnimUtil;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.view.BETextView;

import java.io.IOException;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class ClockActivity extends BaseActivity {

    @BindView(R.id.iv_clock_pic)
    ImageView iv_clock_pic;
    @BindView(R.id.bet_decount)
    BETextView bet_decount;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    @BindView(R.id.rly_ksjs)
    RelativeLayout rly_ksjs;
    @BindView(R.id.iv_colock_pointer)
    ImageView iv_colock_pointer;
    /**
     * Worker created by startTimer; releaseResources interrupts it, waits for it and sets this
     * back to null.
     */
    Thread countdownThread;


    /**
     * 与闪光灯有关的定义
     */
    Camera camera;
    /**
     * Read once when blinkFlash opens the camera, then reused to switch the torch and to turn it
     * off in releaseResources.
     */
    Parameters cameraParams;


    /**
     * -1 hides the picture, shows rly_ksjs with a rotating pointer, skips the pulse animation and
     * writes no history.
     */
    int alarmType = 0;       //闹钟类型
    /**
     * -1 means the time has no hour part; startTimer then adds no hours and the worker leaves it
     * at -1.
     */
    int hours = -1;          //小时
    int minutes = 0;        //分
    int seconds = 0;        //秒
    long endTimeMillis = 0;//毫秒
    long startTimeMillis = 0;//毫秒
    String timeText = "";
    /**
     * Set by tickRunnable so the alarm starts only once. The worker clears it on a normal finish,
     * which stops the music listener from restarting playback.
     */
    boolean alarmRinging = false;
    /**
     * Both flags are read when the activity object is built; startTimer and tickRunnable may clear
     * the field and the stored setting when a permission is missing.
     */
    boolean notifyEnabled = SpUtils.getBoolean("notice", false);
    boolean flashEnabled = SpUtils.getBoolean("flash", false);

    @Override
    protected int getLayout() {
        return R.layout.activity_clock;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (!SpUtils.getBoolean("pro", false)) {
            //免费的使用次数+1
            SpUtils.putInt("freeTimes", SpUtils.getInt("freeTimes", 0) + 1);
        }
        // With the gesture off, Back goes through onBackPressed and so through the end dialog.
        getSwipeBackLayout().setEnableGesture(false);
        // Must run first: it sets alarmType for the check below and the hour, minute and second
        // fields that startTimer later uses.
        loadSettings();
        showCountdownLayer();
        if (alarmType != -1) {
            // Scales from 110% to 80% around the centre in 900 ms, then reverses and repeats
            // forever, so the picture pulses.
            ScaleAnimation pulseAnimation = new ScaleAnimation(1.1f, 0.8f, 1.1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(900);
            pulseAnimation.setInterpolator(new AccelerateInterpolator());
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            iv_clock_pic.startAnimation(pulseAnimation);
        }
    }

    private void loadSettings() {
        alarmType = SpUtils.getInt("type", 0);
        timeText = SpUtils.getString("time", "");
        // "time" must hold two or three colon-separated integers; other text makes parseInt or the
        // index throw. "1:05:30" gives hours 1, minutes 5, seconds 30, and "05:30" gives minutes
        // 5, seconds 30.
        String[] parts = timeText.split(":");
        if (parts.length == 3) {
            hours = Integer.parseInt(parts[0]);
            // An hour part of 0 becomes -1, so "00:05:30" is shown and timed as "05:30".
            hours = hours < 1 ? -1 : hours;
            minutes = Integer.parseInt(parts[1]);
            seconds = Integer.parseInt(parts[2]);
        } else {
            minutes = Integer.parseInt(parts[0]);
            seconds = Integer.parseInt(parts[1]);
        }
        // Index into eggImages (three entries) or fishImages (two), so it must fit the array of
        // the chosen type.
        int cook = SpUtils.getInt("cook", 0);
        if (alarmType == 0) {
            //鸡蛋
            iv_clock_pic.setImageResource(eggImages[cook]);
        } else if (alarmType == 1) {
            //斩鱼
            iv_clock_pic.setImageResource(fishImages[cook]);
        } else if (alarmType == 100) {
            //分类时间
            int nowFoodType = SpUtils.getInt("nowFoodType", 0);
            iv_clock_pic.setImageResource(PopupLayers.cookImages[nowFoodType]);
        } else if (alarmType == -1) {
            iv_clock_pic.setVisibility(View.GONE);
            rly_ksjs.setVisibility(View.VISIBLE);
            // Posted on the shared handler, so releaseResources can still cancel it during the
            // three-second wait.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation rotateAnim = RotateAnimUtil.createRotateAnim(359f, 60 * 1000);
                    iv_colock_pointer.startAnimation(rotateAnim);
                }
            }, 3000);
        }
        // Pads each part to two digits: hours -1, minutes 5, seconds 7 gives "05:07", and hours 12
        // gives "12:05:07".
        bet_decount.setText((hours == -1 ? "" : (hours >= 10 ? hours + ":" : ("0" + hours + ":")))
                + (minutes < 10 ? ("0" + minutes) : minutes) + ":" + (seconds < 10 ? ("0" + seconds) : seconds));
    }

    /**
     * 显示开始倒数的弹窗
     */
    private void showCountdownLayer() {
        //显示开始扣数的弹窗
        AnyLayer countdownPopup = PopupLayers.showCountdownPopup(ClockActivity.this);
        BETextView popupDigit = countdownPopup.getView(R.id.tv_decount);
        popupDigit.setText("3");
        ((App) getApplication()).playSoundWithVolume(R.raw.decount);
        // With count 3 and 900 ms, the popup shows 2 at 900 ms, 1 at 1800 ms, and at 2700 ms it
        // closes and startTimer runs.
        startCountdownTick(countdownPopup, 3, popupDigit, 900);
        countdownPopup.show();
    }

    /**
     * 开始倒数
     *
     * @param layer   弹窗
     * @param count   哪个阶段
     * @param textNum 需要显示数字的文字框
     * @param delay   显示多久
     */
    public void startCountdownTick(final AnyLayer layer, final int count, final BETextView textNum, final int delay) {
        // Each step posts the next one, so removing the handler's callbacks breaks the chain.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (count > 1) {
                    textNum.setText((count - 1) + "");
                    startCountdownTick(layer, count - 1, textNum, delay);
                } else {
                    layer.dismiss();
                    //开始倒计时
                    startTimer();
                    ((App) getApplication()).stopSound();
                }
            }
        }, delay);
    }

    public void startTimer() {
        //开始倒数多少秒
        int hourMills = hours == -1 || hours < 1 ? 0 : hours * 60 * 60 * 1000;//小时
        startTimeMillis = System.currentTimeMillis();
        // For 1:05:30 the duration is (5*60 + 30)*1000 + 3,600,000 = 3,930,000 ms after now.
        endTimeMillis = startTimeMillis + ((minutes * 60 + seconds) * 1000) + hourMills;
        if (notifyEnabled) {
            // A calendar entry at the end time is added only with permission; without it the
            // reminder setting is switched off and stored as off.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                CalendarUtil.addCalendarEvent(this, getResources().getString(R.string.app_name), getResources().getString(R.string.notify_is_finish), endTimeMillis, 0);
            } else {
                //没有权限就把是否开启提醒功能定义成false
                notifyEnabled = false;
                SpUtils.putBoolean("notice", false);
            }
        }
        countdownThread = new Thread() {
            @Override
            public void run() {
                long systemTimeMillis = System.currentTimeMillis();
                // Runs until the end time passes or releaseResources sets stopped.
                while (systemTimeMillis < endTimeMillis && !stopped) {
                    if (hours != -1) {
                        // The remainder is split up: with 3,929,400 ms left, hours = 1, minutes =
                        // 329,400 / 60,000 = 5, and seconds = 3929 % 60 = 29.
                        hours = (int) ((endTimeMillis - systemTimeMillis) / (1000 * 60 * 60));
                    }
                    minutes = (int) ((endTimeMillis - systemTimeMillis) % (1000 * 60 * 60) / (1000 * 60));
                    seconds = (int) ((endTimeMillis - systemTimeMillis) / 1000 % 60);
                    // The time fields are written on this thread and read by tickRunnable on the
                    // UI thread.
                    runOnUiThread(tickRunnable);
                    try {
                        // An interrupt from releaseResources only ends the sleep early; the loop
                        // then exits because stopped is already true.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    systemTimeMillis = System.currentTimeMillis();
                }
                // Skipped when the loop ended through stopped, so an early exit never shows the
                // finish dialog.
                if (!stopped) {
                    alarmRinging = false;
                    //显示完成弹窗
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFinishDialog();
                        }
                    });
                }
            }
        };
        countdownThread.start();
    }


    /**
     * Each step counts down by one. Odd steps use the fixed colour and even steps use main_light,
     * so blinkText(40, 250) blinks for 10 s and ends on main_light at step 0.
     */
    private void blinkText(final int count, final int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // bet_decount is null once the binding's unbind has run; the chain then stops.
                if (bet_decount != null) {
                    int iNow = count - 1;
                    if (iNow % 2 == 1) {
                        bet_decount.setTextColor(0xFFFC732E);
                    } else {
                        bet_decount.setTextColor(getResources().getColor(R.color.main_light));
                    }
                    Log.i("zzz", iNow + "," + bet_decount.getTextColors());
                    if (iNow > 0) {
                        blinkText(iNow, delay);
                    }
                }
            }
        }, delay);
    }

    @OnClick(R.id.tv_clock_endding)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_clock_endding) {
            ((App) getApplication()).pauseMusic();
            ((App) getApplication()).playSoundWithVolume(R.raw.endding);
            // The dialog decides whether the countdown ends, so the music is only paused here and
            // resumes on "no".
            showEndDialog();
        }
    }

    /**
     * The end or finish dialog currently shown; each new one dismisses the old, and onBackPressed
     * checks it.
     */
    AnyLayer layer;

    /**
     * 弹出确定退出时的提示
     */
    private void showEndDialog() {
        ((App) getApplication()).playSoundWithVolume(R.raw.endding);
        if (layer != null && layer.isShow()) {
            layer.dismiss();
        }
        layer = PopupLayers.showCenterLayer(
                this,
                R.layout.popwindow_notice_toend,
                new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // "No" keeps the countdown running. Any other click removes the calendar
                        // entry, records the elapsed time and closes the screen.
                        if (view.getId() == R.id.tv_notice_no) {
                            ((App) getApplication()).playSoundWithVolume(R.raw.click);
                            ((App) getApplication()).resumeMusic();
                            anyLayer.dismiss();
                        } else {
                            ((App) getApplication()).playSoundWithVolume(R.raw.endding);
                            if (notifyEnabled)
                                CalendarUtil.deleteCalendarEvent(ClockActivity.this, getResources().getString(R.string.app_name));
                            //退出此页面
                            SpUtils.putBoolean("backToMain", true);
                            // Runs before saveHistory so the worker has stopped and cannot
                            // overwrite the elapsed time that saveHistory writes into the time
                            // fields.
                            releaseResources();
                            saveHistory(false);
                            finish();
                        }
                    }
                },
                R.id.tv_notice_yes, new int[]{R.id.tv_notice_no});
    }

    private void showFinishDialog() {
        ((App) getApplication()).playSoundWithVolume(R.raw.finish);
        ((App) getApplication()).stopMusic();
        if (layer != null && layer.isShow()) {
            layer.dismiss();
        }
        // A normal finish keeps the original timeText as the recorded time.
        saveHistory(true);
        layer = PopupLayers.showCenterLayer(ClockActivity.this, R.layout.popwindow_already, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer layerFinish, View view) {
                layerFinish.dismiss();
                // Close and "yes" release and finish at once. Share leaves the screen open with
                // backToMain set, so onResume finishes it on return.
                if (view.getId() == R.id.iv_already_close) {
                    ((App) getApplication()).playSoundWithVolume(R.raw.click);
                    SpUtils.putBoolean("backToMain", true);
                    releaseResources();
                    finish();
                } else if (view.getId() == R.id.tv_already_no) {
                    //分享一下
                    BFYMethod.share(ClockActivity.this);
                    SpUtils.putBoolean("backToMain", true);
                } else {
                    ((App) getApplication()).playSoundWithVolume(R.raw.click);
                    SpUtils.putBoolean("backToMain", true);
                    releaseResources();
                    finish();
                }
            }
        }, R.id.tv_already_yes, new int[]{R.id.tv_already_no, R.id.iv_already_close});

    }

    //记录历史记录
    private void saveHistory(boolean isFinish) {
        if (alarmType != -1) {
            String foodName = "";
            int foodType = -1;
            // An early end records the elapsed time instead: after 125,000 ms it is minutes 2,
            // seconds 5, giving "02:05". No hour part is written while hours is 0 or less.
            if (!isFinish) {
                //这次闹钟是由END结束的
                long systemTimeMillis = System.currentTimeMillis();
                if (hours != -1) {
                    hours = (int) ((systemTimeMillis - startTimeMillis) / (1000 * 60 * 60));
                }
                minutes = (int) ((systemTimeMillis - startTimeMillis) % (1000 * 60 * 60) / (1000 * 60));
                seconds = (int) ((systemTimeMillis - startTimeMillis) / 1000 % 60);
                StringBuilder sb = new StringBuilder();
                sb.append(hours <= 0 ? "" : (hours < 10) ? "0" + hours + ":" : hours + ":");
                sb.append((minutes < 10) ? "0" + minutes + ":" : minutes + ":");
                sb.append(seconds < 10 ? "0" + seconds : seconds);
                timeText = sb.toString();
            }
            if (alarmType == 0) {
                //鸡蛋
                foodType = 5;
                foodName = getResources().getString(R.string.string_egg);
            } else if (alarmType == 1) {
                //斩鱼
                foodType = 6;
                foodName = getResources().getString(R.string.string_fish);
            } else if (alarmType == 100) {
                //分类时间
                foodName = SpUtils.getString("nowFoodName", "");
                foodType = SpUtils.getInt("nowFoodType", 0);
            }
            // Each record is "_V_" + date + "!x!" + type + "!x!" + name + "!x!" + time, added in
            // front, so the newest comes first; HistoryActivity splits on "_V_".
            SpUtils.putString("history", "_V_" + AdUtils.getTodayDate() + "!x!" + foodType + "!x!" + foodName + "!x!" + timeText
                    + SpUtils.getString("history", ""));
        }
    }


    @Override
    public void onBackPressed() {
        // Back does nothing while a dialog is shown.
        if (layer == null || !layer.isShow()) {
            //就显示弹窗
            showEndDialog();
        }
    }

    /**
     * 销毁时释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a dialog exit this second call finds countdownThread and camera null and skips
        // those parts.
        releaseResources();
    }

    public void releaseResources() {
        //停止线程
        if (countdownThread != null && !countdownThread.isInterrupted()) {
            // Set before the interrupt so both the loop test and the finish check see it.
            stopped = true;
            countdownThread.interrupt();
            try {
                // Waits for its last pass, so it writes no time field after this.
                countdownThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            countdownThread = null;
        }
        // Drops the pending countdown, blink and pointer steps.
        handler.removeCallbacksAndMessages(null);
        // A torch step already running when the handler is cleared then does nothing.
        active = false;
        ((App) getApplication()).stopSound();
        ((App) getApplication()).stopMusic();
        if (camera != null) {
            //灭掉闪光灯
            cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
            //释放资源
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the end and finish dialogs; returning here, for example from sharing, closes the
        // screen.
        if (SpUtils.getBoolean("backToMain", false)) {
            finish();
        }
    }


    boolean active = true;
    /**
     * Carries no messages; it only runs the delayed runnables on the main thread, where the
     * activity is built.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    /**
     * The first step opens the camera with the torch on and starts a preview on surfaceview. Odd
     * steps then turn the torch on and even steps turn it off, so blinkFlash(20, 500) runs 10 s
     * and ends off with the preview stopped.
     */
    public void blinkFlash(final int count, final int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Once releaseResources has cleared active, a step still pending cannot reopen
                    // the camera.
                    if (active) {
                        if (camera == null) {
                            camera = Camera.open();
                            //设置surface,并且开启预览
                            camera.setPreviewDisplay(surfaceview.getHolder());
                            cameraParams = camera.getParameters();
                            cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH); // 开启
                            camera.setParameters(cameraParams);
                            camera.startPreview();
                        }
                        int iNow = count - 1;
                        if (iNow % 2 == 1) {
                            cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
                        } else {
                            cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
                        }
                        camera.setParameters(cameraParams);
                        if (iNow > 0) {
                            blinkFlash(iNow, delay);
                        } else {
                            camera.stopPreview();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Not set up, so releaseResources has no torch to turn off.
                    camera.release();
                    camera = null;
                }
            }
        }, delay);
    }


    /**
     * Indexed by the stored "cook" value in loadSettings.
     */
    int[] eggImages = new int[]{R.mipmap.egg_1, R.mipmap.egg_2, R.mipmap.egg_3};
    int[] fishImages = new int[]{R.mipmap.fish_1, R.mipmap.fish_2};


    // 标记线程是否停止
    boolean stopped = false;


    int animFrame = 0;
    /**
     * 更改UI的线程
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts 1 through 6 and then wraps to 0.
            animFrame = (++animFrame) > 6 ? 0 : animFrame;
            if (bet_decount != null) {
                bet_decount.setText((hours == -1 ? "" : (hours < 10) ? "0" + hours + ":" : hours + ":")
                        + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
                // Starts the alarm once, on the first tick with 10 to 1 seconds left; hours of 0
                // or -1 both pass.
                if (hours <= 0 && minutes == 0 && seconds <= 10 && seconds > 0 && !alarmRinging) {
                    if (flashEnabled) {
                        //开始闪动闪光灯
                        if (ActivityCompat.checkSelfPermission(ClockActivity.this, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            // Without camera permission the flash setting is switched off and
                            // stored as off, so later runs skip this check.
                            blinkFlash(20, 500);
                        } else {
                            flashEnabled = false;
                            SpUtils.putBoolean("flash", false);
                        }
                    }
                    //开始让数字闪动
                    blinkText(40, 250);
                    alarmRinging = true;
                    ((App) getApplication()).playMusic(R.raw.alarm, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Replays the alarm after each completion until alarmRinging is
                            // cleared.
                            if (alarmRinging) {
                                mp.start();
                            } else {
                                ((App) getApplication()).stopSound();
                            }
                        }
                    });
                }
            }
        }
    };
}
