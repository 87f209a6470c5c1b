package com.lb.kitchenalarm.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once setLooperPic(true) is called, turns to the next page every few seconds
 * and after the last page goes back to the first. It stops when detached from the window.
 */
public class LoopViewPager extends ViewPager {
    private static final long LOOP_DELAY = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean looperPic;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, LOOP_DELAY);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (true) or stops (false) turning the pages by itself. */
    public void setLooperPic(boolean looperPic) {
        this.looperPic = looperPic;
        handler.removeCallbacks(nextPage);
        if (looperPic) {
            handler.postDelayed(nextPage, LOOP_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLooperPic(looperPic);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
