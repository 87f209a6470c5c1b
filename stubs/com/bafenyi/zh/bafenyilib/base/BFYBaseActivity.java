// Stand-in for the maker's SDK base activity: runs the create hooks in order, sets no content view
// itself, and offers a swipe-back switch (no swipe-back gesture exists in this stand-in).
package com.bafenyi.zh.bafenyilib.base;

import android.app.Activity;
import android.os.Bundle;

public abstract class BFYBaseActivity extends Activity {
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    protected abstract int getBaseLayout();

    protected abstract void initBaseView(Bundle savedInstanceState);

    protected void initAnylayerShow() {
    }

    protected void onPrepareCreate() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Holds the swipe-back switch of one activity. */
    public static class SwipeBackLayout {
        private boolean gestureEnabled = true;

        public void setEnableGesture(boolean enable) {
            gestureEnabled = enable;
        }

        public boolean isGestureEnabled() {
            return gestureEnabled;
        }
    }
}
