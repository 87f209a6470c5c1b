/*
 * Builds and shows AnyLayer popups. Each method inflates a layout and configures a layer with
 * alignment, a dimmed background, click handling on the given view ids and an in/out animation. It
 * then shows the layer and returns it so the caller can dismiss it later. The layers are either
 * window-wide (AnyLayer.with) or placed relative to a target view (AnyLayer.target).
 * showDiyCookPopup also builds a five-page image pager with an indicator row and a title.
 * showCountdownPopup returns its layer without showing it, so the caller must call show.
 */
package com.lb.kitchenalarm.util;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lb.kitchenalarm.R;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Alignment;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PopupLayers {
    /**
     * Taking firstId separately from the varargs guarantees at least one clickable id is passed to
     * onClick.
     */
    public static AnyLayer showCenterLayer(Context context, int layoutId, LayerManager.OnLayerClickListener listener, int firstId, int... otherIds) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // Neither back nor an outside touch cancels this layer, so dismissal is left to the click
        // listener. The background 0x99000000 is ARGB black at alpha 0x99, about 60% opaque.
        AnyLayer anyLayer = AnyLayer.with(context)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .contentView(contentView)
                .alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.CENTER, true)
                .backgroundColorInt(0x99000000)
                .onClick(listener, firstId, otherIds)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });
        anyLayer.show();
        return anyLayer;
    }

    public static AnyLayer showSettingPopup(Context context, View view, LayerManager.OnLayerClickListener listener, int id, int... otherIds) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_setting, null);

        LinearLayout lly_setting = contentView.findViewById(R.id.lly_setting);
        // Measured sizes are 0 until the target view has been measured, so this must be called
        // after layout.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        ViewGroup.LayoutParams lp = lly_setting.getLayoutParams();
        // The panel is 60dp narrower than the target view and just as tall. For example, at 3
        // pixels per dp a 1080px view gives 1080 - 180 = 900px.
        lp.width = width - AdUtils.dpToPx(context.getResources(), 60);
        lp.height = height;

        lly_setting.setLayoutParams(lp);

        // Aligned horizontally to the target's right edge and slid in from the right. The
        // #66000000 background is black at alpha 0x66, about 40% opaque.
        AnyLayer anyLayer = AnyLayer.target(view)
                .cancelableOnTouchOutside(true)
                .contentView(contentView)
                .alignment(Alignment.Direction.HORIZONTAL, Alignment.Horizontal.ALIGN_RIGHT, Alignment.Vertical.CENTER, false)
                .backgroundColorInt(Color.parseColor("#66000000"))
                .onClick(listener, id, otherIds)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createRightInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createRightOutAnim(target);
                    }
                });
        anyLayer.show();
        return anyLayer;
    }

    public static AnyLayer showLangPopup(Context context, View view, LayerManager.OnLayerClickListener listener, int id, int... otherIds) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_setlang, null);
        // Fixed language layout, placed vertically against the target with ALIGN_BOTTOM and
        // animated from the bottom.
        AnyLayer anyLayer = AnyLayer.target(view)
                .cancelableOnTouchOutside(true)
                .contentView(contentView)
                .alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.ALIGN_BOTTOM, false)
                .backgroundColorInt(Color.parseColor("#66000000"))
                .onClick(listener, id, otherIds)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                });
        anyLayer.show();
        return anyLayer;
    }

    public static AnyLayer showBottomPopup(Context context, View view, int layoutId, LayerManager.OnLayerClickListener listener, int id, int... otherIds) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // Same placement and animation as the language popup, but the caller supplies the layout.
        AnyLayer anyLayer = AnyLayer.target(view)
                .cancelableOnTouchOutside(true)
                .contentView(contentView)
                .alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.ALIGN_BOTTOM, false)
                .backgroundColorInt(Color.parseColor("#66000000"))
                .onClick(listener, id, otherIds)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                });
        anyLayer.show();
        return anyLayer;
    }

    /**
     * Parallel to cookTitles; page i shows cookImages[i] and sets the title from cookTitles[i], so
     * both need at least as many entries as pages.
     */
    public static int[] cookImages = {R.mipmap.cook_1, R.mipmap.cook_2, R.mipmap.cook_3, R.mipmap.cook_4, R.mipmap.cook_5};
    static int[] cookTitles = {R.string.diy_cook_1, R.string.diy_cook_2, R.string.diy_cook_3, R.string.diy_cook_4, R.string.diy_cook_5};
    public static AnyLayer showDiyCookPopup(int position, Context context, LayerManager.OnLayerClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_diycook, null);
        final ViewPager viewPager = contentView.findViewById(R.id.vp_diy);
        final LinearLayout linearLayout = contentView.findViewById(R.id.ll_deep_alpha);
        final TextView tv_diy_f = contentView.findViewById(R.id.tv_diy_f);
        final List<ImageView> pages = new ArrayList<>();

        // One reusable ImageView per image; the adapter hands out these same views instead of
        // creating new ones.
        for (int i = 0; i < cookImages.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(cookImages[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pages.add(imageView);
        }

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // With getCount equal to the list size, the modulo maps position to itself. The
                // page is added at the pager's current width and height.
                ImageView page = pages.get(position % pages.size());
                viewPager.addView(page, viewPager.getWidth(), viewPager.getHeight());
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ImageView page = pages.get(position % pages.size());
                container.removeView(page);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem, so identity
                // is the match.
                return view == object;
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Brightens only the indicator child whose index equals the selected page (alpha
                // 1.0) and dims every other child (alpha 0.2). This works for any number of
                // children.
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (i == j) {
                        linearLayout.getChildAt(j).setAlpha(1.0f);
                    } else {
                        linearLayout.getChildAt(j).setAlpha(0.2f);
                    }
                }
                tv_diy_f.setText(context.getResources().getString(cookTitles[i]));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

// 直接跳到指定位置
        viewPager.setCurrentItem(position);

        // Clicks on the close icon and the confirm text go to the listener. Outside touches also
        // cancel, and the background is blurred with radius 16.
        AnyLayer anyLayer = AnyLayer.with(context)
                .cancelableOnTouchOutside(true)
                .contentView(contentView)
                .alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.CENTER, true)
                .gravity(Gravity.CENTER)
                .backgroundBlurRadius(16)
                .backgroundColorInt(Color.parseColor("#66000000"))
                .onClick(listener, R.id.iv_diy_close, R.id.tv_diy_yes)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });
        anyLayer.show();
        return anyLayer;
    }

    public static AnyLayer showCountdownPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_decount, null);

        // There is no click binding and no cancelling by touch or back, so whatever code holds the
        // returned layer must show and dismiss it.
        AnyLayer anyLayer = AnyLayer.with(context)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .contentView(contentView)
                .alignment(Alignment.Direction.HORIZONTAL, Alignment.Horizontal.ALIGN_RIGHT, Alignment.Vertical.CENTER, false)
                .backgroundBlurRadius(16)
                .backgroundColorInt(Color.parseColor("#99000000"))
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });

        return anyLayer;
    }


}
