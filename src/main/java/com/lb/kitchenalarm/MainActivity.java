/*
 * Runs the home screen of a cooking timer: a swipeable pager of cook pages, a start button that
 * spins and then opens a cooking screen, a quick timer dialog built from three time wheels, a
 * settings popup, and the purchase and restore flows that set the "pro" preference. initView loads
 * prices and flags and calls initPages, which builds pageViews so that pages 0 and 1 are fixed,
 * the saved custom foods follow in diyFoods order from index 2, and an add page comes last. The
 * popups share the currentLayer and pendingLayer fields: most flows dismiss currentLayer before
 * replacing it, and a purchase success closes pendingLayer. The hourWheel, minuteWheel and
 * secondWheel fields are assigned by initTimeWheels, so a dialog's click handlers read the wheels
 * of the layer that most recently called it. Preferences carry state between launches and screens,
 * for example "quick", "freeTimes", "toPay", "newPro" and the rating-prompt dates.
 */
package com.lb.kitchenalarm;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.lb.kitchenalarm.activity.AboutActivity;
import com.lb.kitchenalarm.activity.ClockActivity;
import com.lb.kitchenalarm.activity.HistoryActivity;
import com.lb.kitchenalarm.activity.NoticeSettingActivity;
import com.lb.kitchenalarm.activity.S2CNextActivity;
import com.lb.kitchenalarm.activity.Select2CookActivity;
import com.lb.kitchenalarm.application.App;
import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.bean.DiyFood;
import com.lb.kitchenalarm.util.AdUtils;
import com.lb.kitchenalarm.util.PopupLayers;
import com.lb.kitchenalarm.util.RotateAnimUtil;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.util.StoragePaths;
import com.lb.kitchenalarm.wheelview.AbstractWheelAdapter;
import com.lb.kitchenalarm.wheelview.OnWheelChangedListener;
import com.lb.kitchenalarm.wheelview.OnWheelScrollListener;
import com.lb.kitchenalarm.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import per.goweii.anylayer.Alignment;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * All popup and pager callbacks are inner classes that read and write the fields below, so those
 * fields act as the shared state of the screen; getLayout and initView are the hooks this activity
 * fills in for BaseActivity.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.wv)
    WebView wv;

    @BindView(R.id.iv_red)
    ImageView iv_red;

    ImageView iconView;

    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;

    @BindView(R.id.vp_main)
    ViewPager vp_main;

    @BindView(R.id.iv_start)
    ImageView iv_start;

    @BindView(R.id.tv_start)
    TextView tv_start;

    @BindView(R.id.iv_alarm_small)
    ImageView iv_alarm_small;

    @BindView(R.id.iv_pre)
    ImageView iv_pre;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    @BindView(R.id.rly_tips_tiao)
    RelativeLayout rly_tips_tiao;

    /**
     * Page order is fixed: index 0 is the egg page, index 1 is a blank page, indexes 2 to size-2
     * hold one page per entry of diyFoods, and the last index is the add page. Page i therefore
     * maps to diyFoods.get(i - 2); for example page 3 maps to diyFoods[1]. Every insert or delete
     * must change both lists together to keep this mapping.
     */
    List<View> pageViews = new ArrayList<>();
    PagerAdapter pagerAdapter;
    /**
     * The one popup the activity tracks as on screen; showUpdateOrPromo does nothing while it is
     * shown, and the pay callbacks dismiss it before showing the to-pro layer.
     */
    AnyLayer currentLayer;
    /**
     * Holds the settings popup while a get-pro layer opened from it sits on top; dismissFloatLayer
     * closes and clears it after a purchase, and while it is set the settings dismiss listener
     * skips showUpdateOrPromo.
     */
    AnyLayer pendingLayer;

    /**
     * Mirrors the "toPay" preference only during onResume, where it is read, cleared and turned
     * into a delayed payment.
     */
    boolean waitingForPay = false;
    boolean isPro = false;
    /**
     * The last selected pager position; onPageSelected hides that page's icon and compares it with
     * the new position to pick the slide direction.
     */
    int currentPage = 0;
    /**
     * Goes into event names such as "pro_setting_topay" or "pro_ks_payed"; it is set to "setting"
     * from the settings popup and to "ks" from the times-up dialog.
     */
    String payTag = "";

    /**
     * Cached "lang" preference, -1 until onResume reads it; showLanguageDialog uses it to choose
     * which wheel item starts enlarged.
     */
    int langSetting = -1;
    WheelView langWheel;

    /**
     * diyType and diyName are scratch values of the add/edit flow; diyType indexes
     * PopupLayers.cookImages, and dismissListener puts both back to -1 and "".
     */
    int diyType = -1;
    String diyName = "";
    /**
     * These three point at the wheels of whichever layer last went through initTimeWheels, so they
     * are only meaningful after that call.
     */
    WheelView hourWheel;
    WheelView minuteWheel;
    WheelView secondWheel;

    /**
     * null while a new custom food is being added, otherwise the food of the current page; the
     * save step creates it when null, and dismissListener clears it.
     */
    DiyFood editingFood;
    List<DiyFood> diyFoods;

    /**
     * Time of the last accepted tap on the settings pro entry, used to drop taps that come within
     * 1000 ms of it.
     */
    private long lastClickTime = 0;

    /**
     * Original price text handed to the get-pro layer; initView and each pro entry point reload it
     * from AdUtils.getOriginalPrice before use.
     */
    private String price = "66.00";
    /**
     * Shared by the score and share popups built in createPopupView and by the get-pro layer
     * opened from settings; every tap first plays the click sound.
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((App) getApplication()).playSoundWithVolume(R.raw.click);
            switch (v.getId()) {
                case R.id.tv_score:
                    BFYMethod.score(MainActivity.this);
                    break;
                case R.id.syt_share:
                    BFYMethod.share(MainActivity.this);
                    break;
                case R.id.tv_feedback:
                    sendFeedback();
                    break;
                case R.id.iv_pop_proback:
                    // canRestore returns true for any argument, so this always calls
                    // PayUtil.restorePay with restorePro as its success callback.
                    if (canRestore(false)) {
                        PayUtil.restorePay(MainActivity.this, this::restorePro);
                    }
                    break;
                case R.id.iv_share_close:
                case R.id.iv_score_close:
                    if (currentLayer != null && currentLayer.isShow()) {
                        currentLayer.dismiss();
                    }
                    break;
                case R.id.ll_getpro_get:
                    trackEvent("pro_" + payTag + "_topay");
                    startPayFromClick();
                    break;
            }
        }

        // Applies a restored purchase with the same steps as onPaySucceeded: it stores "pro",
        // replaces the tracked popup with the to-pro layer, sets isPro, and closes the settings
        // popup held in pendingLayer.
        private void restorePro() {
            SpUtils.put("pro", true);
            if (currentLayer != null && currentLayer.isShow()) {
                currentLayer.dismiss();
            }
            currentLayer = App.showToProLayer(MainActivity.this);
            isPro = true;
            dismissFloatLayer();
        }
    };

    /**
     * Dates are stored as day strings such as "2024-01-31" written with this pattern, and
     * AdUtils.daysBetween compares two such strings.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private boolean showUpdate = false;
    private int versionCode = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The prices are loaded first so that any get-pro layer opened later starts from current
        // values.
        App.proPrice = AdUtils.getRewardMoney();
        price = AdUtils.getOriginalPrice();
        // The order check gets a no-op callback, so nothing in this activity reacts to its result.
        checkPurchaseOrder();

        Log.i("TAG", "initView: " + BFYConfig.getUpdateVersion() + BFYConfig.getAppVersionCode());
        // Both config values are parsed as integers, so the flag is true only when the update
        // version number is larger; with update "12" and app "11" it is true. A value that is not
        // a number makes parseInt throw.
        App.proEnabled = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        // The home red dot shows only when no update is flagged and the stored
        // "HomeFragment_point" differs from the "PrivacyPolicy" config parameter, both defaulting
        // to "0"; onResume repeats this test, and the settings popup dot uses a different rule.
        if (!App.proEnabled && !SpUtils.get("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }

        if (App.proEnabled) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }

        // Read here for the first layout and read again on every onResume.
        isPro = SpUtils.get("pro", false);
        readVersionCode();

        getSwipeBackLayout().setEnableGesture(false);
        // initPages must run before the pager is used, since it fills pageViews, diyFoods and the
        // adapter that every later handler indexes.
        initPages();
        // After 200 ms the tip banner slides in from 100 dp to the left over one second, but only
        // if the "quick" preference is still true, no tracked popup or settings popup is on
        // screen, and the banner is not already visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SpUtils.get("quick", true) && (currentLayer == null || !currentLayer.isShow())) {
                    if (pendingLayer == null || !pendingLayer.isShow()) {
                        if (rly_tips_tiao != null && rly_tips_tiao.getVisibility() != View.VISIBLE) {
                            slideFrom(rly_tips_tiao, -AdUtils.dpToPx(getResources(), 100), 1000);
                            rly_tips_tiao.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, 200);

        // Requested after the pages are built; it is skipped when AdUtils.isAdFree is true, and
        // all three ad callbacks do nothing.
        showFullScreenAd();
    }

    private void showFullScreenAd() {
        if (!AdUtils.isAdFree()) {
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void onRewardSuccessShow() {

                }

                @Override
                public void error(boolean isShow, String content, int errorCode) {

                }

                @Override
                public void OnClose() {

                }
            });
        }
    }

    /**
     * No-op callback handed to PayUtil.checkOrderForHome.
     */
    private static void emptyCallback() {

    }

    /**
     * Passes the configured app id and secret, a product code and title, and the amount from
     * AdUtils.getSecondaryMoney to the library's home order check.
     */
    private void checkPurchaseOrder() {
        PayUtil.checkOrderForHome(App.getInstance(), this,
                BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(),
                "pro_kitchen", "厨房计时器_VIP",
                AdUtils.getSecondaryMoney(), true, MainActivity::emptyCallback);
    }

    /**
     * Builds every page from the same page_fish layout and sets up the adapter and selection
     * listener; pages are plain views kept in pageViews rather than fragments.
     */
    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        //first page is egg, second page is blank, then pages from db, last page adds a new one
        View eggPage = inflater.inflate(R.layout.page_fish, null);
        pageViews.add(eggPage);
        ((TextView) pageViews.get(0).findViewById(R.id.tv_name)).setText(getResources().getString(R.string.page_egg));
        ((ImageView) pageViews.get(0).findViewById(R.id.iv_icon)).setImageResource(R.mipmap.main_egg);
        View blankPage = inflater.inflate(R.layout.page_fish, null);
        pageViews.add(blankPage);

        // The icons and names of both fixed pages start hidden; the animateIconOut call after the
        // loop shows page 0 again, and page 1 stays hidden until the user selects it.
        pageViews.get(0).findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
        pageViews.get(0).findViewById(R.id.tv_name).setVisibility(View.INVISIBLE);
        pageViews.get(1).findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
        pageViews.get(1).findViewById(R.id.tv_name).setVisibility(View.INVISIBLE);

        // One page is added for each saved food in list order, so diyFoods[i] becomes page i + 2.
        diyFoods = DiyFood.getMyDiy();
        for (DiyFood f : diyFoods) {
            View foodPage = inflater.inflate(R.layout.page_fish, null);
            pageViews.add(foodPage);

            final TextView editTimeView = foodPage.findViewById(R.id.tv_edit_time);
            editTimeView.setText(f.getTime());
            editTimeView.setVisibility(View.VISIBLE);
            // Tapping the time text opens a bottom popup with edit and delete; edit reuses
            // itemClickListener with this text view, which tells it to edit rather than add.
            editTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupLayers.showBottomPopup(MainActivity.this, vp_main, R.layout.popwindow_edit, new LayerManager.OnLayerClickListener() {
                        @Override
                        public void onClick(AnyLayer anyLayer, View view) {
                            if (view.getId() == R.id.tv_edit) {
                                itemClickListener.onClick(editTimeView);
                            } else {
                                // Removes the current page's food from the list and from storage,
                                // then removes its page, keeping the offset of 2 between pages and
                                // foods. For example, deleting on page 3 removes diyFoods[1] and
                                // pageViews[3].
                                DiyFood diyFood = diyFoods.get(vp_main.getCurrentItem() - 2);
                                diyFoods.remove(diyFood);
                                diyFood.delete();
                                pageViews.remove(vp_main.getCurrentItem());
                                // Because getItemPosition returns POSITION_NONE, this makes the
                                // pager drop and rebuild all its page views from pageViews.
                                pagerAdapter.notifyDataSetChanged();
                                int pos = vp_main.getCurrentItem();
                                vp_main.setCurrentItem(pos);
                                // The same position selects no page, so the page that slid in
                                // gets its icon back here.
                                animateIconIn(pageViews.get(pos % pageViews.size()));
                                // Updates the controls for the page that now sits at the current
                                // position. On the add page the start and next buttons are hidden
                                // and its icon opens itemClickListener; on any other page the icon
                                // click is cleared and the controls return. For example, with one
                                // food (4 pages) deleting page 2 leaves 3 pages, and position 2 is
                                // then the add page.
                                if (pos % pageViews.size() == pageViews.size() - 1) {
                                    iv_next.setVisibility(View.GONE);
                                    iv_start.setVisibility(View.GONE);
                                    tv_start.setVisibility(View.GONE);
                                    pageViews.get(pos % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(itemClickListener);
                                } else {
                                    pageViews.get(pos % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                                    iv_start.setVisibility(View.VISIBLE);
                                    tv_start.setVisibility(View.VISIBLE);
                                    iv_next.setVisibility(View.VISIBLE);
                                }
                            }
                            anyLayer.dismiss();
                        }
                    }, R.id.tv_edit, new int[]{R.id.tv_del});
                }
            });
            ((TextView) foodPage.findViewById(R.id.tv_name)).setText(AdUtils.spaceOutChars(f.getFood_name()));
            ((ImageView) foodPage.findViewById(R.id.iv_icon)).setImageResource(PopupLayers.cookImages[f.getType()]);
        }

        //最后一页，用于添加自定义定时器
        View addPage = inflater.inflate(R.layout.page_fish, null);
        pageViews.add(addPage);
        ((TextView) pageViews.get(pageViews.size() - 1).findViewById(R.id.tv_name)).setText(getResources().getString(R.string.page_diy));
        ((ImageView) pageViews.get(pageViews.size() - 1).findViewById(R.id.iv_icon)).setImageResource(R.mipmap.add);

        // Page 0 is shown first, so its icon is slid into view here instead of in onPageSelected.
        animateIconOut(pageViews.get(0));

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The adapter hands out the same View objects each time, so destroyItem has to
                // remove a view from the container before it can be added again.
                View v = pageViews.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting every item as gone forces a full rebuild on notifyDataSetChanged,
                // which the insert and delete code relies on after changing pageViews.
                return PagerAdapter.POSITION_NONE;
            }

        };
        // Keeps two pages on each side attached to the pager.
        vp_main.setOffscreenPageLimit(2);
        vp_main.setAdapter(pagerAdapter);

        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Updates the arrows, start controls and icon click handler for the new page, then
            // moves the icon from the old page to the new one.
            @Override
            public void onPageSelected(int position) {
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                iv_pre.setVisibility(View.VISIBLE);
                iv_next.setVisibility(View.VISIBLE);
                if (position == 0) {
                    iv_pre.setVisibility(View.GONE);
                }
                // Any position the pager reports is below pageViews.size(), so the modulo leaves
                // it unchanged and this test is true only on the add page.
                if (position % pageViews.size() == pageViews.size() - 1) {
                    iv_next.setVisibility(View.GONE);
                    iv_start.setVisibility(View.GONE);
                    tv_start.setVisibility(View.GONE);
                    pageViews.get(position % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(itemClickListener);
                } else {
                    pageViews.get(position % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                    iv_start.setVisibility(View.VISIBLE);
                    tv_start.setVisibility(View.VISIBLE);
                }
                // The previous page's icon is hidden before the new icon slides in, so only one
                // icon is visible during the change.
                pageViews.get(currentPage % pageViews.size()).findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
                // Moving back slides the new icon in from the left with animateIconOut, and moving
                // forward slides it in from the right with animateIconIn; going from page 3 to
                // page 2 takes the first branch.
                if (currentPage - position > 0) {
                    animateIconOut(pageViews.get(position % pageViews.size()));
                } else {
                    animateIconIn(pageViews.get(position % pageViews.size()));
                }
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("1911", "i: " + position + " ,float: " + positionOffset + " ,i1: " + positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("1911", "onPageScrollStateChanged: " + state);
            }
        });

    }

    /**
     * Shows the page name at once, then after 50 ms slides the icon from 180 dp right of its place
     * back to 0 over 100 ms, the duration slideFrom uses when given 0.
     */
    private void animateIconIn(View item) {
        item.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ImageView icon = item.findViewById(R.id.iv_icon);
                slideFrom(icon, AdUtils.dpToPx(getResources(), 180), 0);
                icon.setVisibility(View.VISIBLE);
            }
        }, 50);
    }

    /**
     * Same steps as animateIconIn, but the icon starts 180 dp to the left.
     */
    private void animateIconOut(View item) {
        item.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ImageView icon = item.findViewById(R.id.iv_icon); // This is set invisible on scroll, so reset it
                slideFrom(icon, -AdUtils.dpToPx(getResources(), 180), 0);
                icon.setVisibility(View.VISIBLE);
            }
        }, 50);
    }

    /**
     * Animates translationX from distance to 0 so the view ends at its layout place; the paired
     * translationY animator runs from 0 to 0 and so moves nothing. A duration of 0 becomes 100 ms.
     */
    public void slideFrom(View v, int distance, int duration) {
        ObjectAnimator xin = ObjectAnimator.ofFloat(v, "translationX", distance, 0);
        ObjectAnimator yin = ObjectAnimator.ofFloat(v, "translationY", 0, 0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration != 0 ? duration : 100);
        set.play(xin).with(yin);
        set.start();
    }

    /**
     * The reverse of slideFrom: translationX goes from 0 to distance, and the view keeps that
     * offset after the animation ends.
     */
    public void slideTo(View v, int distance, int duration) {
        ObjectAnimator xin = ObjectAnimator.ofFloat(v, "translationX", 0, distance);
        ObjectAnimator yin = ObjectAnimator.ofFloat(v, "translationY", 0, 0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration != 0 ? duration : 100);
        set.play(xin).with(yin);
        set.start();
    }



    /**
     * ButterKnife binds these ids to this method; each case plays a sound before doing its work.
     */
    @OnClick({R.id.tv_ksjs, R.id.iv_tosetting, R.id.iv_start, R.id.tv_start, R.id.iv_alarm_small, R.id.iv_pre, R.id.iv_next, R.id.iv_close_s})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ksjs:      //开始计时
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                showStartTimeDialog();
                break;
            case R.id.iv_tosetting:      //弹出设置菜单
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                showSettingsDialog();
                break;
            case R.id.iv_start:
            case R.id.tv_start:
                ((App) getApplication()).playSoundWithVolume(R.raw.cook);
                // The whole window stops taking touches while the 700 ms spin runs, so no second
                // tap can start another launch; onAnimationEnd clears the flag before starting the
                // next screen.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                iv_start.startAnimation(RotateAnimUtil.createRotateSet(this, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Intent intent;
                        // Pages 0 and 1 open Select2CookActivity with the page index as the "type"
                        // extra. Custom pages open S2CNextActivity with no extras, writing type
                        // 100 and the food's type, name and time to preferences instead; for
                        // example page 4 loads diyFoods[2]. The start controls are hidden on the
                        // add page, so it does not reach this branch.
                        if (vp_main.getCurrentItem() % pageViews.size() < 2) {
                            intent = new Intent(MainActivity.this, Select2CookActivity.class);
                            intent.putExtra("type", vp_main.getCurrentItem());
                        } else {
                            intent = new Intent(MainActivity.this, S2CNextActivity.class);
                            DiyFood diyFood = diyFoods.get(vp_main.getCurrentItem() % pageViews.size() - 2);
                            SpUtils.put("type", 100);
                            SpUtils.put("nowFoodType", diyFood.getType());
                            SpUtils.put("nowFoodName", diyFood.getFood_name());
                            SpUtils.put("time", diyFood.getTime());
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }, 90f, 700));
                break;
            case R.id.iv_alarm_small:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                showStartTimeDialog();
                break;
            case R.id.iv_pre:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                // At page 0 the pager ignores a position below 0, and onPageSelected also hides
                // the previous arrow there.
                vp_main.setCurrentItem(vp_main.getCurrentItem() - 1);
                break;
            case R.id.iv_next:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                vp_main.setCurrentItem(vp_main.getCurrentItem() + 1);
                break;
            // Slides the tip banner out over one second and sets "quick" to false so the delayed
            // slide-in in initView does not show it again; the banner is set to GONE once the
            // slide has finished.
            case R.id.iv_close_s:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                slideTo(rly_tips_tiao, -AdUtils.dpToPx(getResources(), 100), 1000);
                SpUtils.put("quick", false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rly_tips_tiao != null) {
                            rly_tips_tiao.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Replaces any tracked popup with the settings popup, binds its red dot, and chooses what runs
     * after it closes.
     */
    private void showSettingsDialog() {
        if (currentLayer != null && currentLayer.isShow()) {
            currentLayer.dismiss();
        }
        currentLayer = PopupLayers.showSettingPopup(this, vp_main, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                switch (view.getId()) {
                    case R.id.tv_setting_pro:
                        // A second tap within one second of the last accepted one is ignored, so
                        // one gesture cannot open two get-pro layers.
                        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                        trackEvent("pro_setting_get");
                        // The settings popup is kept in pendingLayer while currentLayer becomes
                        // the get-pro layer, so a later purchase can close both.
                        pendingLayer = anyLayer;
                        payTag = "setting";
                        App.proPrice = AdUtils.getRewardMoney();
                        price = AdUtils.getOriginalPrice();
                        MainActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                currentLayer = App.showGetProLayer(App.proPrice, price, 0, MainActivity.this, popupClickListener);
                                currentLayer.show();
                            }
                        });
                        break;
                    case R.id.tv_setting_setting: {
                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                        Intent intent = new Intent(MainActivity.this, NoticeSettingActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.tv_setting_feedback:
                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                        sendFeedback();
                        break;
                    case R.id.tv_setting_about: {
                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                        Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.tv_setting_lang:
                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                        showLanguageDialog();
                        break;
                    case R.id.tv_setting_history: {
                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                        Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
            }
        }, R.id.tv_setting_pro, new int[]{R.id.tv_setting_setting, R.id.tv_setting_feedback, R.id.tv_setting_about, R.id.tv_setting_lang, R.id.tv_setting_history});

        // iconView is kept in a field so onResume can refresh this dot. Unlike the home dot, it
        // shows when an update is flagged, or when "HomeFragment_point" differs from the
        // "PrivacyPolicy" parameter.
        currentLayer.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer anyLayer) {
                //补充红点信息
                iconView = anyLayer.getView(R.id.iv_red);
                if (iconView != null) {
                    if (App.proEnabled || !SpUtils.get("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // A plain close of settings moves on to the update check or the rating prompt; when the
        // get-pro flow has set pendingLayer, that step is skipped.
        currentLayer.onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
            @Override
            public void onDismissing(AnyLayer anyLayer) {

            }

            @Override
            public void onDismissed(AnyLayer anyLayer) {
                if (pendingLayer == null) {
                    showUpdateOrPromo();
                }
            }
        });

        // The pro entry is hidden for users who already have pro, and also for everyone else while
        // StoragePaths.enabled is false.
        if (isPro) {
            currentLayer.getView(R.id.tv_setting_pro).setVisibility(View.GONE);
        } else {
            if (!StoragePaths.enabled)
                currentLayer.getView(R.id.tv_setting_pro).setVisibility(View.GONE);
        }
    }

    /**
     * Clears "quick" first so the tip banner will not slide in later. Users with pro, or with
     * fewer than 2 recorded "freeTimes", get the time dialog. Otherwise StoragePaths.enabled
     * decides between the times-up dialog and the same time dialog.
     */
    private void showStartTimeDialog() {
        SpUtils.put("quick", false);
        //专业版或免费次数未用完时，直接弹出计时选择界面
        if (isPro || SpUtils.get("freeTimes", 0) < 2) {
            AnyLayer layer = PopupLayers.showCenterLayer(MainActivity.this, R.layout.popwindow_kstime, new LayerManager.OnLayerClickListener() {
                @Override
                public void onClick(AnyLayer anyLayer, View view) {
                    if (view.getId() == R.id.tv_kstime_start) {
                        int[] time = {hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), secondWheel.getCurrentItem()};
                        // Any non-zero hour or minute passes, but seconds alone must be above 10:
                        // 0:0:10 is rejected and 0:0:11 is accepted.
                        if (time[0] > 0 || time[1] > 0 || time[2] > 10) {
                            // Each part is padded to two digits, so 1 h 5 min 9 s becomes
                            // "01:05:09".
                            String timeStr = (time[0] < 10 ? "0" + time[0] : time[0]) + ":" +
                                    (time[1] < 10 ? "0" + time[1] : time[1]) + ":" +
                                    (time[2] < 10 ? "0" + time[2] : time[2]);
                            //跳转到计时器
                            SpUtils.put("type", -1);
                            SpUtils.put("time", timeStr);
                            Intent intent = new Intent(MainActivity.this, ClockActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_time_upto10), Toast.LENGTH_SHORT).show();
                            // Returning here skips the dismiss below, so the dialog stays open for
                            // a new choice.
                            return;
                        }
                    } else {
                        ((App) getApplication()).playSoundWithVolume(R.raw.click);
                    }
                    anyLayer.dismiss();
                }
            }, R.id.iv_kstime_close, new int[]{R.id.tv_kstime_start}).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true)
                    .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                        @Override
                        public void onDismissing(AnyLayer anyLayer) {

                        }

                        @Override
                        public void onDismissed(AnyLayer anyLayer) {
                            // Closing the dialog also closes a visible tip banner by clicking its
                            // close button, which runs the same slide-out and preference update.
                            if (rly_tips_tiao.getVisibility() == View.VISIBLE) {
                                findViewById(R.id.iv_close_s).performClick();
                            }
                        }
                    });

            layer.getView(R.id.iv_pointer_alarm).startAnimation(RotateAnimUtil.createRotateSet(MainActivity.this, null, 360, 1000));
            // An empty initial time sets all three wheels to 0; this must run after the layer
            // exists because it looks up the wheels inside it.
            initTimeWheels(layer, "");
        } else {
            if (StoragePaths.enabled) {
                showTimesUpDialog();
            } else {
                // Same dialog and checks as the first branch.
                AnyLayer layer = PopupLayers.showCenterLayer(MainActivity.this, R.layout.popwindow_kstime, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (view.getId() == R.id.tv_kstime_start) {
                            int[] time = {hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), secondWheel.getCurrentItem()};
                            if (time[0] > 0 || time[1] > 0 || time[2] > 10) {
                                String timeStr = (time[0] < 10 ? "0" + time[0] : time[0]) + ":" +
                                        (time[1] < 10 ? "0" + time[1] : time[1]) + ":" +
                                        (time[2] < 10 ? "0" + time[2] : time[2]);
                                //跳转到计时器
                                SpUtils.put("type", -1);
                                SpUtils.put("time", timeStr);
                                Intent intent = new Intent(MainActivity.this, ClockActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_time_upto10), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            ((App) getApplication()).playSoundWithVolume(R.raw.click);
                        }
                        anyLayer.dismiss();
                    }
                }, R.id.iv_kstime_close, new int[]{R.id.tv_kstime_start}).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true)
                        .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                            @Override
                            public void onDismissing(AnyLayer anyLayer) {

                            }

                            @Override
                            public void onDismissed(AnyLayer anyLayer) {
                                if (rly_tips_tiao.getVisibility() == View.VISIBLE) {
                                    findViewById(R.id.iv_close_s).performClick();
                                }
                            }
                        });

                layer.getView(R.id.iv_pointer_alarm).startAnimation(RotateAnimUtil.createRotateSet(MainActivity.this, null, 360, 1000));
                initTimeWheels(layer, "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the feedback URL through the library's URL helper.
     */
    public void sendFeedback() {
        BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
    }
    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request comes back with an empty permissions array and is ignored.
        if (permissions.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                switch (permissions[0]) {
                    case Manifest.permission.READ_PHONE_STATE:
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                return;
                            }
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.toast_no_permission), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                                return;
                            }
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.toast_no_permission), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case Manifest.permission.CAMERA:
                        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, getResources().getString(R.string.toast_no_permission), Toast.LENGTH_SHORT).show();
                            return;
                        }
                }
                break;

            // Code 2 starts payment only once phone-state access is held.
            case 2: {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    startPay();
                }
                break;
            }
            // Code 3 starts payment whatever the grant result was.
            case 3: {
                PayUtil.pay(MainActivity.this, AdUtils.getOriginalPrice(), MainActivity.this::onPaySucceeded);
                break;
            }
        }
    }

    /**
     * Stores "pro", replaces the tracked popup with the to-pro layer, sets isPro and closes a
     * pending settings popup; the other pay and restore success paths repeat these steps.
     */
    private void onPaySucceeded() {
        SpUtils.put("pro", true);
        if (currentLayer != null && currentLayer.isShow()) {
            currentLayer.dismiss();
        }
        currentLayer = App.showToProLayer(this);
        isPro = true;
        dismissFloatLayer();
    }


    /**
     * pendingLayer is cleared only when it was still showing; a pendingLayer that is no longer
     * shown stays set.
     */
    private void dismissFloatLayer() {
        if (pendingLayer != null && pendingLayer.isShow()) {
            pendingLayer.dismiss();
            pendingLayer = null;
        }
    }

    /**
     * Pays the original price and applies the same success steps as onPaySucceeded.
     */
    public void startPay() {
        PayUtil.pay(MainActivity.this, AdUtils.getOriginalPrice(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                SpUtils.put("pro", true);
                if (currentLayer != null && currentLayer.isShow()) {
                    currentLayer.dismiss();
                }
                currentLayer = App.showToProLayer(MainActivity.this);
                isPro = true;
                dismissFloatLayer();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Always returns true after starting payment.
     */
    public boolean startPayFromClick() {
        startPay();
        return true;
    }

    public void trackEvent(String event) {
    }

    /**
     * Each resume checks the rating prompt, refreshes both red dots from preferences and config,
     * caches the language, then handles flags that other screens may have left: "newPro" shows the
     * pro result and returns early, and "toPay" starts a payment.
     */
    @Override
    public void onResume() {
        super.onResume();
        showScoreOrShareDialog();
        if (!App.proEnabled && !SpUtils.get("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }

        if (iconView != null) {
            if (App.proEnabled || !SpUtils.get("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
        langSetting = SpUtils.get("lang", -1);
        if (SpUtils.get("backToMain", false)) {
            SpUtils.remove("backToMain");
        }

        // The early return skips the "toPay" check and the re-read of "pro" below; isPro has
        // already been set to true here.
        if (SpUtils.get("newPro", false)) {
            SpUtils.remove("newPro");
            if (currentLayer != null && currentLayer.isShow()) {
                currentLayer.dismiss();
            }
            currentLayer = App.showToProLayer(MainActivity.this);
            isPro = true;
            dismissFloatLayer();
            return;
        }

        // The flag is cleared before the payment starts, so the payment runs on only one resume.
        waitingForPay = SpUtils.get("toPay", false);
        if (waitingForPay) {
            waitingForPay = false;
            SpUtils.put("toPay", false);
            // The payment is started one second after resume rather than immediately.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    PayUtil.pay(MainActivity.this, AdUtils.getOriginalPrice(), new PayListener.GetPayResult() {
                        @Override
                        public void onSuccess() {
                            SpUtils.put("pro", true);
                            if (currentLayer != null && currentLayer.isShow()) {
                                currentLayer.dismiss();
                            }
                            currentLayer = App.showToProLayer(MainActivity.this);
                            isPro = true;
                            dismissFloatLayer();
                            trackEvent("pro_" + payTag + "_payed");
                        }
                    });
                }
            }, 1000);
        }
        // Pro state is re-read from the "pro" key here, since a purchase on another screen may have
        // set it.
        isPro = SpUtils.get("pro", false);
        if (isPro) {
            dismissFloatLayer();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showUpdateOrPromo();
    }

    /**
     * Does nothing while a tracked popup is shown. When showUpdate is set, it records today's date
     * if none is stored or the stored date is more than 10 days old, and otherwise falls through
     * to the rating prompt; with showUpdate unset it goes straight to the rating prompt.
     */
    private void showUpdateOrPromo() {
        if (currentLayer != null && currentLayer.isShow()) {
            return;
        }
        if (showUpdate) {
            //隔10天提示一次
            if (TextUtils.isEmpty(SpUtils.get("showUpdate", "")) || AdUtils.daysBetween(SpUtils.get("showUpdate", ""), dateFormat.format(new Date())) > 10) {
                SpUtils.put("showUpdate", dateFormat.format(new Date()));
            } else {
                showScoreOrShareDialog();
            }
        } else {
            showScoreOrShareDialog();
        }
    }

    /**
     * Type 0 inflates the score popup and type 1 the share popup, wiring their buttons to
     * popupClickListener; any other type returns null.
     */
    private View createPopupView(int type) {
        View popView = null;
        if (type == 0) { //显示go to score
            popView = LayoutInflater.from(this).inflate(R.layout.popwindow_toscore, null);
            popView.findViewById(R.id.iv_score_close).setOnClickListener(popupClickListener);
            popView.findViewById(R.id.tv_score).setOnClickListener(popupClickListener);
            popView.findViewById(R.id.tv_feedback).setOnClickListener(popupClickListener);
        } else if (type == 1) {
            popView = LayoutInflater.from(this).inflate(R.layout.popwindow_toshare, null);
            popView.findViewById(R.id.iv_share_close).setOnClickListener(popupClickListener);
            popView.findViewById(R.id.syt_share).setOnClickListener(popupClickListener);
        }

        return popView;
    }

    /**
     * Runs a preference-stored state machine. Stage 0 records today and moves to stage 1. Stage 1
     * waits at least 3 days, then shows the score popup. Stage 2 then alternates: share after 7
     * days from showScoreDate, score after 30 days from showShareDate. Each show needs two
     * qualifying calls: the first only sets "isAfterShow", and the second shows the popup and
     * resets it. Because onRestart (through showUpdateOrPromo) and onResume both call this method,
     * one return to the screen can make both calls.
     */
    public void showScoreOrShareDialog() {
        //按日期间隔轮流显示打分与分享弹窗
        View popView = null;
        if (SpUtils.get("isScoreShow", 0) == 0) { //如果是第一次打开app，则记录今日日期
            SpUtils.put("isScoreShow", 1);
            SpUtils.put("showScoreDate", dateFormat.format(new Date()));
        } else if (SpUtils.get("isScoreShow", 0) == 1) { //如果已经过去三天了，显示
            //判断当前日期与日期相隔几天

            //如果相隔不少于3天，显示打分弹窗
            if (AdUtils.daysBetween(SpUtils.get("showScoreDate", ""), dateFormat.format(new Date())) >= 3) {
                if (SpUtils.get("isAfterShow", 0) == 1) {
                    popView = createPopupView(0);
                    SpUtils.put("isScoreShow", 2);
                    SpUtils.put("showScoreDate", dateFormat.format(new Date()));
                    SpUtils.put("isAfterShow", 0);

                } else {
                    SpUtils.put("isAfterShow", 1);
                }
            }
        } else {
            if (SpUtils.get("isShowScoreOrShare", 0) == 0) {//显示go to share
                //如果相隔不少于7天，显示分享弹窗
                if (AdUtils.daysBetween(SpUtils.get("showScoreDate", ""), dateFormat.format(new Date())) >= 7) {
                    if (SpUtils.get("isAfterShow", 0) == 1) {
                        popView = createPopupView(1);
                        SpUtils.put("showShareDate", dateFormat.format(new Date()));
                        SpUtils.put("isShowScoreOrShare", 1);
                        SpUtils.put("isAfterShow", 0);
                    } else {
                        SpUtils.put("isAfterShow", 1);
                    }
                }
            } else {
                //显示go to score
                //如果相隔不少于30天，显示打分弹窗
                if (AdUtils.daysBetween(SpUtils.get("showShareDate", ""), dateFormat.format(new Date())) >= 30) {
                    if (SpUtils.get("isAfterShow", 0) == 1) {
                        popView = createPopupView(0);
                        SpUtils.put("showScoreDate", dateFormat.format(new Date()));
                        SpUtils.put("isShowScoreOrShare", 0);
                        SpUtils.put("isAfterShow", 0);
                    } else {
                        SpUtils.put("isAfterShow", 1);
                    }
                }
            }
        }

        // The popup is centred over a 16-radius blur and a translucent black backdrop, and it
        // drops in from the top. Storing it in currentLayer makes showUpdateOrPromo skip while it
        // is open.
        if (popView != null) {
            currentLayer = AnyLayer.with(this).contentView(popView)
                    .alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.CENTER, true)
                    .backgroundBlurRadius(16).backgroundColorInt(0x99000000)
                    .contentAnim(new LayerManager.IAnim() {
                        @Override
                        public Animator inAnim(View target) {
                            return AnimHelper.createTopInAnim(target);
                        }

                        @Override
                        public Animator outAnim(View target) {
                            return AnimHelper.createTopOutAnim(target);
                        }
                    });
            currentLayer.show();
        }

    }

    /**
     * Leaves versionCode at 0 if the package lookup fails.
     */
    private void readVersionCode() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores 1 for English and 0 for Chinese under "lang", then recreates the activity so initView
     * runs again.
     */
    public void setLanguage(boolean isEN) {
        if (isEN) { //语言设置：1：英文；0：中文
            SpUtils.put("lang", 1);
        } else {
            SpUtils.put("lang", 0);
        }
        recreate();
    }

    /**
     * The check button applies the wheel's choice and the close button only dismisses; both play
     * the click sound first.
     */
    private void showLanguageDialog() {
        AnyLayer layer = PopupLayers.showLangPopup(MainActivity.this, vp_main, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                switch (view.getId()) {
                    case R.id.iv_close_lang:
                        anyLayer.dismiss();
                        break;
                    case R.id.iv_check_lang:
                        if (langWheel != null) {
                            // Wheel item 0 is "English", so index 0 passes true and index 1 passes
                            // false.
                            setLanguage(langWheel.getCurrentItem() == 0);
                            anyLayer.dismiss();
                        }
                        break;
                }

            }
        }, R.id.iv_check_lang, R.id.iv_close_lang);
        // The language popup is placed against the bottom edge instead of the centre.
        layer.alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.ALIGN_BOTTOM, false);

        langWheel = layer.getView(R.id.wv_lang);
        ArrayList<String> langs = new ArrayList<>();
        langs.add("English");
        langs.add("简体中文");
        // The adapter's starting item is 1 when the cached setting is Chinese (0), and 0
        // otherwise.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, langs, langSetting == 0 ? 1 : 0, 48, 24, R.layout.item_birth_year);
        langWheel.setViewAdapter(adapter);
        // A stored non-zero "lang" selects item 0 (English); a stored 0 or a missing value selects
        // item 1.
        langWheel.setCurrentItem((SpUtils.get("lang", 0) != 0) ? 0 : 1); //0：中文；1：英文
        langWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                highlightLangItem(currentText, adapter);
            }
        });
        langWheel.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                highlightLangItem(currentText, adapter);
            }
        });

    }


    /**
     * Enlarges the item view whose text equals currentText to size 48 and sets every other view
     * the adapter has built to 24; items are matched by their text, not by their index.
     */
    public void highlightLangItem(String currentText, ArrayWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        Log.i("zzz", size + "," + currentText);
        for (int i = 0; i < size; i++) {
            TextView textviewItem = (TextView) arrayList.get(i);
            if (currentText.equals(textviewItem.getText().toString())) {
                textviewItem.setTextSize(48);
                Log.i("zzz", size + "," + currentText + "," + i);
            } else {
                textviewItem.setTextSize(24);
                Log.i("zzz", size + ",zzz," + currentText + "," + i);
            }
        }

    }

    /**
     * Same matching as highlightLangItem with sizes 18 and 14; each label ends in its unit string,
     * so labels on one wheel do not repeat.
     */
    public void highlightTimeItem(String currentText, ArrayWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        Log.i("zzz", size + "," + currentText);
        for (int i = 0; i < size; i++) {
            TextView textviewItem = (TextView) arrayList.get(i);
            if (currentText.equals(textviewItem.getText().toString())) {
                textviewItem.setTextSize(18);
                Log.i("zzz", size + "," + currentText + "," + i);
            } else {
                textviewItem.setTextSize(14);
                Log.i("zzz", size + ",zzz," + currentText + "," + i);
            }
        }

    }

    /**
     * Parses "h:m:s" or "m:s" into wheel positions: "01:30:05" gives 1, 30, 5 and "30:05" gives 0,
     * 30, 5. Any other number of parts leaves all zeros, and a part that is not a number makes
     * parseInt throw. It then builds the three wheels and their highlight listeners.
     */
    private void initTimeWheels(AnyLayer anyLayer, String timeInit) {
        int[] time_init = {0, 0, 0};
        if (!TextUtils.isEmpty(timeInit)) {
            String[] timeInits = timeInit.split(":");
            if (timeInits.length == 3) {
                time_init[0] = Integer.parseInt(timeInits[0]);
                time_init[1] = Integer.parseInt(timeInits[1]);
                time_init[2] = Integer.parseInt(timeInits[2]);
            } else if (timeInits.length == 2) {
                time_init[1] = Integer.parseInt(timeInits[0]);
                time_init[2] = Integer.parseInt(timeInits[1]);
            }
        }

        hourWheel = anyLayer.getView(R.id.wv_1);
        ArrayList<String> hours = new ArrayList<>();
        // Item i holds the value i, so getCurrentItem on a wheel returns the hours, minutes or
        // seconds directly.
        for (int i = 0; i < 24; i++) {
            // Values below 10 get a leading "0", so 7 becomes "07" followed by the unit string.
            hours.add(((i >= 10) ? i : "0" + i) + getResources().getString(R.string.hours));
        }
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(this, hours, time_init[0], 18, 14, R.layout.item_m);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(time_init[0]);
        hourWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                highlightTimeItem(currentText, hourAdapter);
            }
        });
        hourWheel.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                highlightTimeItem(currentText, hourAdapter);
            }
        });

        minuteWheel = anyLayer.getView(R.id.wv_2);
        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(((i >= 10) ? i : "0" + i) + getResources().getString(R.string.minutes));
        }
        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(this, minutes, time_init[1], 18, 14, R.layout.item_m);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(time_init[1]);
        minuteWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightTimeItem(currentText, minuteAdapter);
            }
        });
        minuteWheel.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightTimeItem(currentText, minuteAdapter);
            }
        });

        secondWheel = anyLayer.getView(R.id.wv_3);
        ArrayList<String> seconds = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            seconds.add(((i >= 10) ? i : "0" + i) + getResources().getString(R.string.second));
        }
        ArrayWheelAdapter secondAdapter = new ArrayWheelAdapter(this, seconds, time_init[2], 18, 14, R.layout.item_m);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(time_init[2]);
        secondWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) secondAdapter.getItemText(wheel.getCurrentItem());
                highlightTimeItem(currentText, secondAdapter);
            }
        });
        secondWheel.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) secondAdapter.getItemText(wheel.getCurrentItem());
                highlightTimeItem(currentText, secondAdapter);
            }
        });
        // Each wheel shows 5 rows at once.
        hourWheel.setVisibleItems(5);
        minuteWheel.setVisibleItems(5);
        secondWheel.setVisibleItems(5);
    }

    /**
     * Opens a two-step popup to add or edit a custom food: first a food type, then a name and
     * time. The add page's icon calls it to add, and a page's time text calls it to edit that
     * page's food.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //新建自定义菜品，或编辑当前页的自定义菜品
            editingFood = null;
            if (v.getId() == R.id.tv_edit_time) {
                // The time text exists only on custom pages, so the current item minus 2 is a
                // valid index into diyFoods.
                editingFood = diyFoods.get(vp_main.getCurrentItem() - 2);
            }
            // The type popup starts on type 0 for a new food and on the food's saved type when
            // editing.
            PopupLayers.showDiyCookPopup(editingFood == null ? 0 : editingFood.getType(), MainActivity.this, new LayerManager.OnLayerClickListener() {
                @Override
                public void onClick(AnyLayer anyLayer, View view) {
                    if (view.getId() == R.id.tv_diy_yes) {
                        ViewPager viewPager = anyLayer.getView(R.id.vp_diy);
                        // The chosen type is the type pager's current page, which later indexes
                        // PopupLayers.cookImages.
                        diyType = viewPager.getCurrentItem();
                    } else {
                        anyLayer.dismiss();
                        return;
                    }
                    AnyLayer timeLayer = PopupLayers.showCenterLayer(MainActivity.this, R.layout.popwindow_diytime, new LayerManager.OnLayerClickListener() {
                        @Override
                        public void onClick(AnyLayer anyLayer, View view) {
                            if (view.getId() == R.id.tv_diyset_yes) {
                                EditText editText = anyLayer.getView(R.id.et_diyset_name);
                                diyName = editText.getText().toString();
                                int[] time = {hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), secondWheel.getCurrentItem()};
                                //保存到数据库
                                if (TextUtils.isEmpty(diyName)) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_name_not_null), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Same time rule as the quick timer: seconds alone must be
                                    // above 10.
                                    if (time[0] > 0 || time[1] > 0 || time[2] > 10) {
                                        View diyPage;
                                        // A new food goes to the end of diyFoods, and its page is
                                        // inserted at the current item, which is the add page, so
                                        // the add page moves one place right. With two foods the
                                        // pages are egg, blank, f0, f1, add at index 4; the new
                                        // page takes index 4, add moves to 5, and diyFoods[2]
                                        // matches page 4.
                                        if (editingFood == null) {
                                            editingFood = new DiyFood();
                                            diyFoods.add(editingFood);
                                            diyPage = LayoutInflater.from(MainActivity.this).inflate(R.layout.page_fish, null);
                                            pageViews.add(vp_main.getCurrentItem(), diyPage);
                                        } else {
                                            diyPage = pageViews.get(vp_main.getCurrentItem());
                                        }
                                        // The food's index is set to its page position before it
                                        // is saved.
                                        editingFood.setIndex(vp_main.getCurrentItem());
                                        editingFood.setType(diyType);
                                        editingFood.setFood_name(diyName);
                                        // The hour part is left out when it is 0, so 0 h 5 min 30
                                        // s is stored as "05:30" and 1 h 5 min 30 s as "01:05:30";
                                        // initTimeWheels parses both forms.
                                        editingFood.setTime((time[0] > 0 ? (time[0] < 10 ? "0" + time[0] : time[0]) + ":" : "") + (time[1] < 10 ? "0" + time[1] : time[1]) + ":" + (time[2] < 10 ? "0" + time[2] : time[2]));
                                        editingFood.save();
                                        editingFood.setOldMsg(editingFood.toString());

                                        anyLayer.dismiss();
                                        final TextView editTimeView = diyPage.findViewById(R.id.tv_edit_time);
                                        editTimeView.setText(editingFood.getTime());
                                        editTimeView.setVisibility(View.VISIBLE);
                                        // The new or edited page gets the same edit/delete popup
                                        // as the pages built in initPages.
                                        editTimeView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PopupLayers.showBottomPopup(MainActivity.this, vp_main, R.layout.popwindow_edit, new LayerManager.OnLayerClickListener() {
                                                    @Override
                                                    public void onClick(AnyLayer anyLayer, View view) {
                                                        if (view.getId() == R.id.tv_edit) {
                                                            itemClickListener.onClick(editTimeView);
                                                        } else {
                                                            DiyFood diyFood = diyFoods.get(vp_main.getCurrentItem() - 2);
                                                            diyFoods.remove(diyFood);
                                                            diyFood.delete();
                                                            pageViews.remove(vp_main.getCurrentItem());
                                                            pagerAdapter.notifyDataSetChanged();
                                                            vp_main.setCurrentItem(vp_main.getCurrentItem());
                                                            int pos = vp_main.getCurrentItem();
                                                            vp_main.setCurrentItem(pos);
                                                            animateIconIn(pageViews.get(pos % pageViews.size()));
                                                            if (pos % pageViews.size() == pageViews.size() - 1) {
                                                                iv_next.setVisibility(View.GONE);
                                                                iv_start.setVisibility(View.GONE);
                                                                tv_start.setVisibility(View.GONE);
                                                                pageViews.get(pos % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(itemClickListener);
                                                            } else {
                                                                pageViews.get(pos % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                                                                iv_start.setVisibility(View.VISIBLE);
                                                                tv_start.setVisibility(View.VISIBLE);
                                                                iv_next.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                        anyLayer.dismiss();
                                                    }
                                                }, R.id.tv_edit, new int[]{R.id.tv_del});
                                            }
                                        });
                                        ((TextView) diyPage.findViewById(R.id.tv_name)).setText(AdUtils.spaceOutChars(editingFood.getFood_name()));
                                        ((ImageView) diyPage.findViewById(R.id.iv_icon)).setImageResource(PopupLayers.cookImages[editingFood.getType()]);
                                        // Rebuilds the pager; the current item now shows the saved
                                        // food's page, and the control update below treats it as a
                                        // normal page.
                                        pagerAdapter.notifyDataSetChanged();

                                        int pos = vp_main.getCurrentItem();
                                        vp_main.setCurrentItem(pos);

                                        if (pos % pageViews.size() == pageViews.size() - 1) {
                                            iv_next.setVisibility(View.GONE);
                                            iv_start.setVisibility(View.GONE);
                                            tv_start.setVisibility(View.GONE);
                                            pageViews.get(pos % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(itemClickListener);
                                        } else {
                                            pageViews.get(pos % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                                            iv_start.setVisibility(View.VISIBLE);
                                            tv_start.setVisibility(View.VISIBLE);
                                            iv_next.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_time_upto10), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                }
                            } else {
                                // The close button dismisses without saving, and dismissListener
                                // then resets the scratch fields.
                                anyLayer.dismiss();
                                return;
                            }

                        }
                    }, R.id.iv_diyset_close, new int[]{R.id.tv_diyset_yes}).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true)
                            .onLayerDismissListener(dismissListener);
                    ImageView imageView = timeLayer.getView(R.id.iv_cook_pic);
                    imageView.setImageResource(PopupLayers.cookImages[diyType]);
                    EditText editText = timeLayer.getView(R.id.et_diyset_name);
                    // Two width limits of 12 apply: the filter trims text before it is inserted,
                    // and the watcher trims again after any change.
                    editText.addTextChangedListener(new ByteLengthWatcher(editText));
                    editText.setFilters(new InputFilter[]{new ByteLengthFilter()});
                    // When editing, the name field starts with the food's current name.
                    if (editingFood != null) {
                        editText.setText(editingFood.getFood_name());
                    }
                    // When editing, the wheels start at the food's saved time.
                    initTimeWheels(timeLayer, editingFood == null ? "" : editingFood.getTime());
                    // The type popup is closed only after the time popup has been set up.
                    anyLayer.dismiss();
                }
            });

        }
    };
    /**
     * Resets the scratch state of the add/edit flow so the next run starts clean.
     */
    LayerManager.OnLayerDismissListener dismissListener = new LayerManager.OnLayerDismissListener() {
        @Override
        public void onDismissing(AnyLayer anyLayer) {

        }

        @Override
        public void onDismissed(AnyLayer anyLayer) {
            editingFood = null;
            diyType = -1;
            diyName = "";
        }
    };

    /**
     * Wheel adapter backed by a list of strings. The base class receives the item layout, the text
     * view id temp_value, the starting index and two text sizes.
     */
    private class ArrayWheelAdapter extends AbstractWheelAdapter {
        ArrayList<String> items;

        /**
         * Callers pass 48/24 for the language wheel and 18/14 for the time wheels, matching the
         * sizes the highlight methods set.
         */
        protected ArrayWheelAdapter(Context context, ArrayList<String> items, int init_time, int text_size_before, int text_size_after, int temp_layout) {
            super(context, temp_layout, R.id.temp_value, init_time, text_size_before, text_size_after);
            this.items = items;
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with "" returns the item as a CharSequence.
            return "" + items.get(index);
        }
    }

    /**
     * After each change it trims the text to a width of 12, where every character from 0x80 upward
     * counts 2 and ASCII counts 1, so it allows 6 Chinese characters or 12 ASCII ones.
     */
    private static class ByteLengthWatcher implements TextWatcher {
        private EditText editText;
        private int maxWidth = 12;
        private int selStart;
        private int selEnd;

        public ByteLengthWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selStart = editText.getSelectionStart();
            selEnd = editText.getSelectionEnd();
            // The watcher removes itself before editing and calling setText, since both would
            // otherwise call afterTextChanged again; it adds itself back at the end.
            editText.removeTextChangedListener(this);
            if (!TextUtils.isEmpty(s.toString())) {
                while (true) {
                    if (getWidth(s.toString()) > maxWidth) {
                        // Each pass removes the character just before the cursor. Typing "m" at
                        // the end of "abcdefghijkl" gives width 13 and cursor 13, so characters 12
                        // to 13 are deleted and "abcdefghijkl" remains.
                        s.delete(--selStart, selEnd--);
                    } else {
                        break;
                    }
                }
            }
            editText.setText(s);
            editText.setSelection(selStart);
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        private int getWidth(String text) {
            int width = 0;
            char[] chars = text.toCharArray();
            for (char c : chars) {
                // The last test, c >= 0x0080, already covers both ranges before it, so any
                // non-ASCII character counts as 2.
                if ((c >= 0x2e80 && c <= 0xfe4f) || (c >= 0xa13f && c <= 0xaa40) || c >= 0x0080) {
                    width += 2;
                } else {
                    width += 1;
                }
            }
            return width;
        }
    }

    // 西文字符的宽度是汉字的一半
    private static class ByteLengthFilter implements InputFilter {
        /**
         * Width limit, 12 by default. A character counts 2 when it is in one of the Unicode blocks
         * listed in isWideChar and 1 otherwise, so some non-ASCII letters count 1 here but 2 in
         * ByteLengthWatcher.
         */
        private final int maxWidth;

        ByteLengthFilter() {
            this(12);
        }

        ByteLengthFilter(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        /**
         * off is the width of the existing text without the span being replaced, and keep is the
         * width still free. Returning null accepts the input unchanged, "" rejects it, and
         * otherwise a shortened piece is inserted. For example, with dest "abcdefghij" (width 10)
         * and typed "xyz", keep is 2 and sliceText is called with end index 2.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destLen = getByteWidth(dest.toString());
            int off = destLen - (dend - dstart);
            int sourceLen = getByteWidth(source.toString());
            int keep = maxWidth - off;
            if (keep >= 0) {
                if (keep >= sourceLen - start) {
                    return null;
                } else {
                    return sliceText(source.toString(), start, keep + start);
                }
            } else {
                return "";
            }
        }

        /**
         * The keep parameter acts as an end index here. The whole source comes back when its width
         * or its character count is below keep; otherwise the characters from start up to keep are
         * copied out, counted as characters rather than widths.
         */
        private CharSequence sliceText(String source, int start, int keep) {
            if (getByteWidth(source) < keep) {
                return source;
            }
            char[] chars = source.toCharArray();
            if (chars.length < keep) {
                return source;
            }
            char[] temps = new char[keep - start];
            System.arraycopy(chars, start, temps, 0, keep - start);
            return new String(temps);
        }

        private int getByteWidth(String source) {
            int width = 0;
            char[] chars = source.toCharArray();
            for (char aChar : chars) {
                if (isWideChar(aChar)) {
                    width += 2;
                } else {
                    width += 1;
                }
            }
            return width;
        }

        /**
         * A character is wide when it falls in the CJK ideograph, CJK symbol and punctuation,
         * general punctuation or halfwidth/fullwidth form blocks.
         */
        private boolean isWideChar(char ch) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
            return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
        }
    }

    /**
     * Shown when the free uses are spent. Its confirm button opens a get-pro layer with its own
     * click handler, sets payTag to "ks", and reloads both prices; any tap on this dialog closes
     * it.
     */
    private void showTimesUpDialog() {
        PopupLayers.showCenterLayer(MainActivity.this, R.layout.popwindow_timesend, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                if (view.getId() == R.id.times_end_yes) {
                    trackEvent("pro_ks_get");
                    payTag = "ks";
                    App.proPrice = AdUtils.getRewardMoney();
                    price = AdUtils.getOriginalPrice();
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            currentLayer = App.showGetProLayer(App.proPrice, price, 0, MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((App) getApplication()).playSoundWithVolume(R.raw.click);
                                    switch (view.getId()) {
                                        case R.id.ll_getpro_get:
                                            trackEvent("pro_" + payTag + "_topay");
                                            startPayFromClick();
                                            break;
                                        case R.id.iv_pop_proback:
                                            if (canRestore(false)) {
                                                // A restore here applies the same success steps as
                                                // restorePro.
                                                PayUtil.restorePay(MainActivity.this, new PayListener.GetPayResult() {
                                                    @Override
                                                    public void onSuccess() {
                                                        SpUtils.put("pro", true);
                                                        if (currentLayer != null && currentLayer.isShow()) {
                                                            currentLayer.dismiss();
                                                        }
                                                        currentLayer = App.showToProLayer(MainActivity.this);
                                                        isPro = true;
                                                        dismissFloatLayer();
                                                    }
                                                });
                                            }
                                            break;
                                    }
                                }
                            });
                            currentLayer.show();
                        }
                    });
                }
                anyLayer.dismiss();
            }
        }, R.id.iv_close, new int[]{R.id.times_end_yes});
    }

    /**
     * Returns true whatever the argument, so both restore buttons always proceed to
     * PayUtil.restorePay.
     */
    public boolean canRestore(boolean toCheck) {
        return true;
    }
}
