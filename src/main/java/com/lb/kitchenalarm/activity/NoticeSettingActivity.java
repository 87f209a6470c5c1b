/*
 * A settings screen that keeps the alarm volume and two on/off options in SpUtils under "volume",
 * "flash" and "notice". initView restores the stored values before it attaches the listeners. The
 * seek bar updates its percentage label while it moves and saves the value when released. Turning
 * a switch on goes through requestFeaturePermission, and the option is stored as true only when
 * permission is already held or is granted in onRequestPermissionsResult. A denial or a cancelled
 * dialog unchecks the switch and stores false; turning a switch off stores false directly.
 */
package com.lb.kitchenalarm.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.application.App;
import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.dialog.PermissionDialog;
import com.lb.kitchenalarm.util.SpUtils;

public class NoticeSettingActivity extends BaseActivity {


    @BindView(R.id.sb_voice)
    SeekBar sb_voice;
    @BindView(R.id.switch_sgd)
    Switch switch_sgd;
    @BindView(R.id.switch_tz)
    Switch switch_tz;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @Override
    protected int getLayout() {
        return R.layout.activity_notice_setting;
    }

    /**
     * Read at construction with a default of 100, before initView runs. After that it tracks the
     * seek bar position.
     */
    int volume = SpUtils.getInt("volume", 100);

    @Override
    protected void initView(Bundle savedInstanceState) {
        boolean flashOn = SpUtils.getBoolean("flash", false);
        boolean noticeOn = SpUtils.getBoolean("notice", false);

        // With the default, the label reads "100%" and the bar sits at 100.
        tv_progress.setText(volume + "%");
        sb_voice.setProgress(volume);
        switch_sgd.setChecked(flashOn);
        switch_tz.setChecked(noticeOn);

        // The listeners are attached only after the stored state has been applied above. Restoring
        // the values therefore triggers no click sound, no save and no permission request.
        sb_voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_progress.setText(progress + "%");
                volume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is written once, when the finger lifts, instead of on every progress
                // step.
                SpUtils.putInt("volume", volume);
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
            }
        });

        switch_sgd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                if(isChecked){
                    // The flag is not stored here; requestFeaturePermission or
                    // onRequestPermissionsResult decides it once the permission state is known.
                    requestFeaturePermission(0);
                }else{
                    SpUtils.putBoolean("flash", false);
                }
            }
        });

        switch_tz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                if(isChecked){
                    requestFeaturePermission(1);
                }else{
                    SpUtils.putBoolean("notice", false);
                }
            }
        });
    }

    /**
     * 请求权限
     * @param type 0  打开相机   1打开通知
     */
    private boolean requestFeaturePermission(int type) {
        if(type == 0){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                PermissionDialog.showPermissionDialog(this, 1, new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(NoticeSettingActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLong("当前功能需要获取权限");
                        // Unchecking the switch fires its listener with false, which plays the
                        // click sound and stores "flash" as false.
                        switch_sgd.setChecked(false);
                    }
                });

            } else {
                SpUtils.putBoolean("flash", true);
            }
        }else if(type == 1){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog.showPermissionDialog(this, 2, new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(NoticeSettingActivity.this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLong("当前功能需要获取权限");
                        switch_tz.setChecked(false);
                    }
                });
            } else {
                SpUtils.putBoolean("notice", true);
            }
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as a denial. For code
        // 1 only the first entry, WRITE_CALENDAR, decides the outcome.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SpUtils.putBoolean("flash", true);
            }else{
                SpUtils.putBoolean("flash", false);
                // As in the dialog's cancel path, this fires the switch listener, which stores
                // false a second time and plays the click sound.
                switch_sgd.setChecked(false);
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SpUtils.putBoolean("notice", true);
            }else{
                SpUtils.putBoolean("notice", false);
                switch_tz.setChecked(false);
            }
        }
    }


    /**
     * Wired to iv_setting_back by the generated binding class, which is why the id is checked
     * again before finishing.
     */
    @OnClick(R.id.iv_setting_back)
    public void onClick(View view) {
        if(view.getId() == R.id.iv_setting_back){
            finish();
        }
    }
}
