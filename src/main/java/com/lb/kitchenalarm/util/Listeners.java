/*
 * Groups callback interfaces; SplashAdHelper calls onSkip when its splash ad moves on.
 */
package com.lb.kitchenalarm.util;

public class Listeners {
    public interface OnSkipListener {
        void onSkip();
    }
}
