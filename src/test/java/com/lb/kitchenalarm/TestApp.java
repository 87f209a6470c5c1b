package com.lb.kitchenalarm;

import com.blankj.utilcode.util.SPUtils;
import com.lb.kitchenalarm.application.App;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

/**
 * The app under Robolectric: its raw sounds get media info (200 ms each) before App.onCreate plays
 * the first one, so MediaPlayer.create finds them.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // blankj's utilities read /proc/<pid>/cmdline: give the app this JVM's pid instead of 0.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // blankj's SPUtils keeps its preferences in a static map: start each test with none stored.
        SPUtils.getInstance().clear(true);
        for (int id : new int[]{R.raw.alarm, R.raw.click, R.raw.cook, R.raw.decount, R.raw.endding, R.raw.finish}) {
            String uri = "android.resource://" + getPackageName() + "/" + id;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(200, 0));
        }
        super.onCreate();
    }
}
