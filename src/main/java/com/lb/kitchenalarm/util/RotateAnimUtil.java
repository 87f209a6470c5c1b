/*
 * Creates rotation animations about the view's centre, either a one-shot rotation that keeps its
 * end angle or an endless linear spin.
 */
package com.lb.kitchenalarm.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RotateAnimUtil {
    //旋转动画
    public static Animation createRotateSet(Context context, Animation.AnimationListener animationListener, float degrees, int duration) {
        // Plays once and reports to the listener. fillAfter on the set holds the view at the final
        // angle, so rotating by 90 leaves it turned 90 degrees.
        AnimationSet set = new AnimationSet(true);
        // The pivot at 0.5 of the view's own width and height is its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(0);
        set.setFillAfter(true);
        set.addAnimation(rotateAnimation);
        set.setAnimationListener(animationListener);
        return set;
    }

    public static Animation createRotateAnim(float degrees, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        // Restarts from 0 every cycle and has no fillAfter; with 360 degrees the restart is
        // seamless.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }
}
