/*
 * Application object that starts the SDKs, keeps a static reference to itself and plays sounds for
 * the screens. onCreate sets instance before loading the font and running the SDK setup, which
 * would otherwise receive null. Two MediaPlayer fields carry the state. effectPlayer holds at most
 * one short sound and is released before the next one is created. musicPlayer is driven by
 * playMusic, pauseMusic, resumeMusic and stopMusic. Both volume-aware players read the stored
 * "volume" setting, from 0 to 100, and scale it to the 0 to 1 range. Two static helpers build the
 * purchase pop-ups on AnyLayer.
 */
package com.lb.kitchenalarm.application;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.adapter.ImagePagerAdapter;
import com.lb.kitchenalarm.util.AdUtils;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.view.LoopViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import per.goweii.anylayer.Alignment;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class App extends LitePalApplication {
    /**
     * Loaded in onCreate and null until then.
     */
    public static Typeface bebasTypeface;
    public static boolean proEnabled = false;
    public static String proPrice = "12";

    /**
     * Each player is null while nothing is loaded; the stop methods set it back to null after
     * release.
     */
    private MediaPlayer musicPlayer;
    private MediaPlayer effectPlayer;

    private static App instance;
    private static long lastTime;
    public boolean initialized = false;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * Sets fontScale to 1.0 on the configuration object of the returned resources on every call.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        Configuration configuration = res.getConfiguration();
        configuration.fontScale = 1.0f;

        res.updateConfiguration(null, null);
        return res;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Plays the click at zero volume on start-up; playSound uses this rather than instance, so
        // it works before instance is set.
        playSound(R.raw.click);

        instance = this;

        // Reads the assets through instance, so the assignment above must come first.
        bebasTypeface = Typeface.createFromAsset(instance.getAssets(), "fonts/BEBAS___.ttf");
        initSdk();
        initThirdParty();

        Log.e("fasasfa","xx");
        Log.e("fasasfa", "11"+BFYConfig.getAppVersionCode());
        Log.e("fasasfa", "ww");
    }

    public void initSdk() {

        // Registers the app name, package, version name and version code with BFYConfig, passing
        // the application as the context.
        BFYConfig.init(
                AppUtils.getAppName(),
                AppUtils.getAppPackageName(),
                "YOUR_BFY_APP_ID",
                "YOUR_BFY_APP_SECRET",
                AppUtils.getAppVersionName(),
                String.valueOf(AppUtils.getAppVersionCode()),
                "xiaomi",
                instance);
    }

    public void initThirdParty() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        //广告
        BFYAdMethod.initAd(instance, AppUtils.getAppName()+"_android", true, AdUtils.getAdConfig(), false);
    }

    /**
     * Both arrays hold three images in the same order; showGetProLayer's position argument indexes
     * them, so it must be 0 to 2.
     */
    static int[] proImagesZh = new int[]{R.mipmap.pro_times, R.mipmap.pro_ads, R.mipmap.pro_more};
    static int[] proImagesEn = new int[]{R.mipmap.pro_times_en, R.mipmap.pro_ads_en, R.mipmap.pro_more_en};
    /**
     * Builds the purchase pop-up but does not show it, so the caller must call show() on the
     * result. The price line is the pro_xsg string followed by proPrice, and the old price gets a
     * ¥ prefix. Clicks on ll_getpro_get and iv_pop_proback both go to callback, so it must tell
     * them apart by view id.
     */
    public static AnyLayer showGetProLayer(String proPrice, String originPrice, int position,
                                           Context context, View.OnClickListener callback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_getpro, null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LoopViewPager viewPager = contentView.findViewById(R.id.vp_getpro);
        TextView tv_pro_price = contentView.findViewById(R.id.tv_pro_price);
        TextView tv_original_price = contentView.findViewById(R.id.tv_original_price);
        tv_pro_price.setText(context.getString(R.string.pro_xsg)+proPrice);
        tv_original_price.setText("¥"+originPrice);

        ViewGroup.LayoutParams vpLY = viewPager.getLayoutParams();
        // Height scales with screen width: at 1080 px wide, 481 * 1080 / 375 gives 1385 px after
        // integer division. Multiplying before dividing keeps the fraction from being dropped
        // early.
        vpLY.height = 481 * screenWidth / 375;
        viewPager.setLayoutParams(vpLY);
        LinearLayout ll_getpro_get = contentView.findViewById(R.id.ll_getpro_get);
        LinearLayout ll_alpha = contentView.findViewById(R.id.ll_alpha);
        RelativeLayout.LayoutParams ll_alphaLP = (RelativeLayout.LayoutParams) ll_alpha.getLayoutParams();
        // Uses the same scaling: 180 * 1080 / 375 gives 518 px at 1080 px wide.
        ll_alphaLP.bottomMargin = 180 * screenWidth / 375;
        ll_alpha.setLayoutParams(ll_alphaLP);

        List<ImageView> images = new ArrayList<>();

        int[] proImages; // images for vplayout
        // A stored lang of 1 picks the English images; any other value, including the default 0,
        // picks the Chinese ones.
        if (SpUtils.getInt("lang", 0) == 1) {
            proImages = proImagesEn;
        } else {
            proImages = proImagesZh;
        }
        ImageView firstImage = new ImageView(context);
        firstImage.setBackgroundResource(proImages[position]);
        images.add(firstImage);
        for (int i = 0; i < proImages.length; i++) {
            if (i == position) {
                continue;
            }
            ImageView image = new ImageView(context);
            image.setBackgroundResource(proImages[i]);
            images.add(image);
        }

        viewPager.setAdapter(new ImagePagerAdapter(proImages, context));
        viewPager.setLooperPic(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator child at the selected index goes to full opacity and the rest to
                // 0.2; a position at or beyond the child count leaves all of them dimmed.
                for (int i = 0; i < ll_alpha.getChildCount(); i++) {
                    if (position == i){
                        ll_alpha.getChildAt(i).setAlpha(1);
                    }else {
                        ll_alpha.getChildAt(i).setAlpha(0.2f);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered first, so a page change caused here also updates the
        // indicator.
        viewPager.setCurrentItem(position);

        // Touching outside closes this layer; 0x66000000 draws black at alpha 0x66 over the screen
        // behind it.
        AnyLayer anyLayer = AnyLayer.with(context)
                .cancelableOnTouchOutside(true)
                .contentView(contentView)
                .alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.ALIGN_BOTTOM, true)
                .gravity(Gravity.BOTTOM)
                .backgroundColorInt(0x66000000)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        int i = view.getId();
                        // Only pro_close dismisses the layer, and only while it is shown, so a
                        // repeated close click plays no sound.
                        if (R.id.pro_close == i) {
                            if (anyLayer != null) {
                                if (anyLayer.isShow()) {
                                    ((App) context.getApplicationContext()).playSoundWithVolume(R.raw.click);
                                    anyLayer.dismiss();
                                }
                            }
                        } else {
                            callback.onClick(view);
                        }
                    }
                }, R.id.ll_getpro_get, R.id.pro_close, R.id.iv_pop_proback)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                });
        return anyLayer;
    }

    public static AnyLayer showToProLayer(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_topro, null);

        // Unlike showGetProLayer, this layer is shown at once, centred, and cannot be closed by an
        // outside touch; tapping iv_pro_close dismisses it.
        AnyLayer anyLayer = AnyLayer.with(context)
                .cancelableOnTouchOutside(false)
                .contentView(contentView)
                .alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.CENTER, true)
                .backgroundColorInt(0x66000000)
                .onClick(R.id.iv_pro_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        ((App) context.getApplicationContext()).playSoundWithVolume(R.raw.click);
                        anyLayer.dismiss();
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                });
        anyLayer.show();
        return anyLayer;
    }

    /**
     * Any sound still held in effectPlayer is stopped and released first, so only one effect plays
     * at a time. The completion listener calls stopSound, which releases the player once the sound
     * ends.
     */
    public void playSound(int id) {
        stopSound();
        effectPlayer = MediaPlayer.create(this, id);
        effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            effectPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        effectPlayer.start();
        // played silently
        effectPlayer.setVolume(0, 0);
        effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopSound();
            }
        });
    }

    public void playMusic(int id, MediaPlayer.OnCompletionListener completionListener) {
        musicPlayer = MediaPlayer.create(this, id);
        musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            musicPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayer.start();
        // The volume comes from the stored setting: 50 gives 0.5f on both channels, and the
        // default 100 gives full volume. The caller's listener is the only completion handling, so
        // this player is released only by stopMusic.
        int volume = SpUtils.getInt("volume", 100);
        musicPlayer.setVolume(volume / 100f, volume / 100f);
        musicPlayer.setOnCompletionListener(completionListener);
    }

    /**
     * Does nothing while no track is loaded.
     */
    public void pauseMusic() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    public void resumeMusic() {
        if (musicPlayer != null) {
            // Starts the track only when it is not already playing, so calling this during
            // playback changes nothing.
            if (!musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
        }
    }

    /**
     * Follows the same life cycle as playSound but plays at the stored volume, so a setting of 30
     * plays at 0.3f.
     */
    public void playSoundWithVolume(int id) {
        stopSound();
        effectPlayer = MediaPlayer.create(this, id);
        effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            effectPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        effectPlayer.start();
        int volume = SpUtils.getInt("volume", 100);
        effectPlayer.setVolume(volume / 100f, volume / 100f);
        effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopSound();
            }
        });
    }

    public void stopSound() {
        if (effectPlayer != null) {
            // stop is called only on a playing player, but release and the reset to null always
            // happen, so the next play creates a fresh player and a second call does nothing.
            if (effectPlayer.isPlaying()) {
                effectPlayer.stop();
            }
            effectPlayer.release();
            effectPlayer = null;
        }
    }

    /**
     * Mirrors stopSound for the music player.
     */
    public void stopMusic() {
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * Passes the check through to the default implementation unchanged.
     */
    @Override
    public int checkPermission(@NonNull String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }
}
