// Stand-in for the AnyLayer library (per.goweii.anylayer), written from the app's calls:
// ready-made fade and slide animators for a layer's content.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class AnimHelper {

    static final long DURATION = 300;

    private AnimHelper() {
    }

    public static Animator createAlphaInAnim(View target) {
        return in(ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f));
    }

    public static Animator createAlphaOutAnim(View target) {
        return out(ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f));
    }

    /** Slides in from beyond the parent's right edge. */
    public static Animator createRightInAnim(View target) {
        return in(ObjectAnimator.ofFloat(target, View.TRANSLATION_X, toRight(target), 0f));
    }

    public static Animator createRightOutAnim(View target) {
        return out(ObjectAnimator.ofFloat(target, View.TRANSLATION_X, target.getTranslationX(), toRight(target)));
    }

    /** Slides up from beyond the parent's bottom edge. */
    public static Animator createBottomInAnim(View target) {
        return in(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, toBottom(target), 0f));
    }

    public static Animator createBottomOutAnim(View target) {
        return out(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), toBottom(target)));
    }

    /** Slides down from above the parent's top edge. */
    public static Animator createTopInAnim(View target) {
        return in(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -toTop(target), 0f));
    }

    public static Animator createTopOutAnim(View target) {
        return out(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), -toTop(target)));
    }

    // Distances that move the view just out of its parent; the view's own size when the parent
    // has not been laid out yet.
    private static float toRight(View target) {
        View parent = target.getParent() instanceof View ? (View) target.getParent() : null;
        return parent != null && parent.getWidth() > 0 ? parent.getWidth() - target.getLeft() : target.getWidth();
    }

    private static float toBottom(View target) {
        View parent = target.getParent() instanceof View ? (View) target.getParent() : null;
        return parent != null && parent.getHeight() > 0 ? parent.getHeight() - target.getTop() : target.getHeight();
    }

    private static float toTop(View target) {
        return target.getBottom() > 0 ? target.getBottom() : target.getHeight();
    }

    private static Animator in(ObjectAnimator animator) {
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    private static Animator out(ObjectAnimator animator) {
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }
}
