/*
 * Lets the user pick a dish variant by swiping a pager of pictures and a size by radio button, and
 * shows the matching cooking time before moving on. The kind of food comes from the launching
 * intent's "type" extra, which loadImages reads during initView; it selects the egg or fish arrays
 * for pictures, names, sizes and times. The radio listener changes sizeIndex and the page listener
 * changes cookIndex, and every time lookup reads the table as [sizeIndex][cookIndex]. Pressing
 * next stores type, cookIndex and the shown time in SpUtils and opens S2CNextActivity.
 */
package com.lb.kitchenalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.application.App;
import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.util.AdUtils;
import com.lb.kitchenalarm.util.SpUtils;
import com.lb.kitchenalarm.view.BETextView;

import java.util.ArrayList;
import java.util.List;

public class Select2CookActivity extends BaseActivity {

    @BindView(R.id.vp_select)
    ViewPager vp_select;
    @BindView(R.id.rly_bottom)
    RelativeLayout rly_bottom;
    /**
     * Filled once by loadImages; the same ImageView instances serve as the pager's pages, and
     * their alpha marks the selected one.
     */
    List<ImageView> images = new ArrayList<>();
    // 类型，0蛋，1鱼
    int type = 0;

    /**
     * Each picture is one page, so its index becomes cookIndex and must line up with eggNames or
     * fishNames and with the columns of the matching time table.
     */
    int[]  eggImages = new int[]{R.mipmap.egg_1, R.mipmap.egg_2, R.mipmap.egg_3};
    int[] fishImages = new int[]{R.mipmap.fish_1,R.mipmap.fish_2};

    String[] fishNames;
    String[] eggNames;
    /**
     * Ranges from 0 to 2 and is set from the radio group; it picks the time-table row and the
     * entry in eggSizes or fishWeights.
     */
    int sizeIndex = 0;
    /**
     * The selected pager page; it picks the dish name and the time-table column.
     */
    int cookIndex = 0;

    @BindView(R.id.rg_select_size)
    RadioGroup rg_select_size;
    @BindView(R.id.tv_select_time)
    BETextView tv_select_time;
    @BindView(R.id.tv_name_detail)
    TextView tv_name_detail;
    @BindView(R.id.tv_select_name)
    TextView tv_select_name;

    /**
     * Rows follow the weights in fishWeights and columns follow the fish page, so the third weight
     * with the second fish gives fishTimes[2][1] = "15:00".
     */
    String[][] fishTimes = new String[][]{{"08:00", "12:00"}, {"10:00", "14:00"}, {"11:00", "15:00"}};
    String[] fishWeights = new String[]{"0.5kg","1kg", "1.5kg"};
    /**
     * Rows follow eggSizes and columns follow the egg page; the second size with the third egg
     * gives eggTimes[1][2] = "11:05".
     */
    String[][] eggTimes = new String[][]{{"04:00", "06:20","10:50"},{"04:15","06:35", "11:05"},{"04:25", "06:45","11:15"}};
    String[] eggSizes = new String[]{"40-49g", "50-59g", "60-69g"};

    @Override
    protected int getLayout() {
        return R.layout.activity_select2cook;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        // Built here rather than as field initializers because getResources() needs the activity
        // to be attached to its context.
        fishNames = new String[]{getResources().getString(R.string.fish_1), getResources().getString(R.string.fish_2)};
        eggNames = new String[]{getResources().getString(R.string.egg_1), getResources().getString(R.string.egg_2), getResources().getString(R.string.egg_3)};

        // setupPager runs loadImages, which sets type from the intent, so it must come before the
        // setText calls below that test type.
        setupPager();

        setupSizeListener();

        // The pager does not call onPageSelected for its first page, so these lines fill the
        // labels for sizeIndex 0 and cookIndex 0.
        tv_name_detail.setText(type == 0 ? eggSizes[sizeIndex] : fishWeights[sizeIndex]);
        tv_select_name.setText(type == 0 ? eggNames[cookIndex] : fishNames[cookIndex]);
        tv_select_time.setText(type == 0 ? eggTimes[sizeIndex][cookIndex] : fishTimes[sizeIndex][cookIndex]);
    }

    private void setupSizeListener() {
        rg_select_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.i("zzz", "" + checkedId);
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                // Maps the checked button to a table row; an unknown id leaves sizeIndex
                // unchanged, so the labels are redrawn with the previous size.
                switch (checkedId) {
                    case R.id.rb_select_1:
                        sizeIndex = 0;
                        break;
                    case R.id.rb_select_2:
                        sizeIndex = 1;
                        break;
                    case R.id.rb_select_3:
                        sizeIndex = 2;
                        break;
                    default:
                        break;
                }
                // Only the size label and the time change here, because the dish name depends on
                // cookIndex alone.
                tv_name_detail.setText(type == 0 ? eggSizes[sizeIndex] : fishWeights[sizeIndex]);
                tv_select_time.setText(type == 0 ? eggTimes[sizeIndex][cookIndex] : fishTimes[sizeIndex][cookIndex]);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a screen taller than 667dp, half of the surplus becomes the top margin of the bottom
        // block; with heightPixels 2400 and dpToPx returning 2001, the margin is (2400 - 2001) / 2
        // = 199 px. The margin is assigned rather than added, so repeated onStart calls give the
        // same layout.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int height667dp = AdUtils.dpToPx(getResources(), 667);
        if (screenHeight > height667dp) {
            int extraHeight = screenHeight - height667dp;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rly_bottom.getLayoutParams();
            layoutParams.topMargin = extraHeight / 2;
            rly_bottom.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the stored backToMain flag is true, this screen closes as soon as it returns to the
        // front, so a later screen can unwind past it by setting the flag.
        if (SpUtils.getBoolean("backToMain", false)) {
            finish();
        }

    }

    @OnClick({R.id.iv_select_back, R.id.tv_select_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_back:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                finish();
                break;
            case R.id.tv_select_next:
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                // sizeIndex is not stored on its own; it reaches the next screen only through the
                // time text read from tv_select_time.
                SpUtils.putInt("type", type);
                SpUtils.putInt("cook", cookIndex);
                SpUtils.putString("time", tv_select_time.getText().toString());
                Intent intent = new Intent(this, S2CNextActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupPager() {
        loadImages();

        // Page 0 is shown without onPageSelected firing, so its image is raised to full opacity by
        // hand; the rest keep the 0.4 set in loadImages.
        if (images.size() > 0) images.get(0).setAlpha(1f);

        // With at most three pages, a limit of 2 keeps every page attached around the current one.
        vp_select.setOffscreenPageLimit(2);
        vp_select.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // getCount equals images.size(), so the modulo leaves position unchanged. The page
                // is the stored ImageView itself, so destroyItem must detach it before it can be
                // added again.
                View view = images.get(position % images.size());
                vp_select.addView(view, vp_select.getWidth(), vp_select.getHeight());
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(images.get(position % images.size()));
            }

        });

        vp_select.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                // The page index is used directly as cookIndex, so page order must match the names
                // and the time-table columns.
                cookIndex = position;
                tv_select_name.setText(type == 0 ? eggNames[cookIndex] : fishNames[cookIndex]);
                tv_select_time.setText(type == 0 ? eggTimes[sizeIndex][cookIndex] : fishTimes[sizeIndex][cookIndex]);
                // Keeps exactly one picture at full opacity, the selected one, and dims the rest
                // to 0.4.
                for (int i = 0; i < images.size(); i++) {
                    if (i == position) {
                        images.get(i).setAlpha(1f);
                    } else {
                        images.get(i).setAlpha(0.4f);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Sets type from the intent extra (default 0) and creates one dimmed ImageView per picture,
     * with FIT_CENTER scaling for fish. A type other than 0 or 1 adds no pages.
     */
    public void loadImages() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            for (int eggImage : eggImages) {
                ImageView image = new ImageView(this);
                image.setImageResource(eggImage);
                image.setAlpha(0.4f);
                images.add(image);
            }
        } else if (type == 1) {
            for (int fishImage : fishImages) {
                ImageView image = new ImageView(this);
                image.setImageResource(fishImage);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setAlpha(0.4f);
                images.add(image);
            }
        }
    }

}
