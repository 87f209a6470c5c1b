// Stand-in for the AnyLayer library (per.goweii.anylayer), written from the app's calls: a small
// working layer that lays a full-size overlay over the activity's content, shows the content at a
// gravity (with) or beside a target view (target), takes clicks, and fades or slides in and out.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {

    private final Activity activity;
    private final View target;
    private final LayerView container;
    private View content;

    private int gravity = Gravity.CENTER;
    private float backgroundBlurRadius; // kept only: the overlay draws no blur
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private Alignment.Direction direction = Alignment.Direction.VERTICAL; // kept only
    private Alignment.Horizontal horizontal = Alignment.Horizontal.CENTER;
    private Alignment.Vertical vertical = Alignment.Vertical.CENTER;
    private boolean inside = true;
    private LayerManager.IAnim contentAnim;
    private long defaultContentAnimDuration = -1;
    private final List<LayerManager.IDataBinder> dataBinders = new ArrayList<>();
    private final List<LayerManager.OnLayerDismissListener> dismissListeners = new ArrayList<>();

    private boolean shown;
    private Animator animator;

    private AnyLayer(Context context, View target) {
        this.target = target;
        this.activity = findActivity(context);
        this.container = new LayerView(context);
    }

    /** A layer over the whole content of the context's activity; content sits at gravity. */
    public static AnyLayer with(Context context) {
        return new AnyLayer(context, null);
    }

    /** A layer in the target's activity whose content is placed against the target by alignment. */
    public static AnyLayer target(View target) {
        return new AnyLayer(target.getContext(), target);
    }

    public AnyLayer contentView(View contentView) {
        if (content != null) {
            container.removeView(content);
        }
        content = contentView;
        container.addView(content, frameParams(content.getLayoutParams()));
        return this;
    }

    /** Inflates the layout at once, so getView works before show(). */
    public AnyLayer contentView(int layoutId) {
        return contentView(LayoutInflater.from(container.getContext()).inflate(layoutId, container, false));
    }

    public AnyLayer backgroundColorInt(int color) {
        container.setBackgroundColor(color);
        return this;
    }

    public AnyLayer backgroundBlurRadius(float radius) {
        backgroundBlurRadius = radius;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        if (content != null) {
            content.setLayoutParams(frameParams(content.getLayoutParams()));
        }
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /**
     * Used by target layers: horizontal and vertical each place the content on their axis against
     * the target's rectangle; inside keeps it within the overlay. A with() layer uses gravity.
     */
    public AnyLayer alignment(Alignment.Direction direction, Alignment.Horizontal horizontal,
                              Alignment.Vertical vertical, boolean inside) {
        this.direction = direction;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.inside = inside;
        container.requestLayout();
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int id, int... ids) {
        bindClick(id, listener, false);
        for (int other : ids) {
            bindClick(other, listener, false);
        }
        return this;
    }

    public AnyLayer onClick(int id, LayerManager.OnLayerClickListener listener) {
        bindClick(id, listener, false);
        return this;
    }

    /** Dismisses the layer, then calls the listener. */
    public AnyLayer onClickToDismiss(int id, LayerManager.OnLayerClickListener listener) {
        bindClick(id, listener, true);
        return this;
    }

    /** Runs on every show(); given while shown, it also runs at once. */
    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinders.add(binder);
        if (shown) {
            binder.bind(this);
        }
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    /** Duration of the default fade used when no IAnim (or a null animator) is given. */
    public AnyLayer defaultContentAnimDuration(long duration) {
        defaultContentAnimDuration = duration;
        return this;
    }

    public boolean isShow() {
        return shown;
    }

    public <V extends View> V getView(int id) {
        return content == null ? null : content.findViewById(id);
    }

    public AnyLayer show() {
        if (shown || content == null || activity == null) {
            return this;
        }
        if (animator != null) {
            animator.cancel(); // ends a dismissal still running, which removes the overlay
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (container.getParent() == null) {
            parent.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shown = true;
        for (LayerManager.IDataBinder binder : new ArrayList<>(dataBinders)) {
            binder.bind(this);
        }
        layOutNow(parent);
        container.requestFocus();
        Animator in = contentAnim == null ? null : contentAnim.inAnim(content);
        if (in == null) {
            in = withDefaultDuration(AnimHelper.createAlphaInAnim(content));
        }
        animator = in;
        in.start();
        return this;
    }

    /**
     * isShow() turns false at once and onDismissing runs; the overlay is removed and onDismissed
     * runs when the out-animation ends.
     */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        for (LayerManager.OnLayerDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismissing(this);
        }
        if (animator != null) {
            animator.cancel();
        }
        Animator out = contentAnim == null ? null : contentAnim.outAnim(content);
        if (out == null) {
            out = withDefaultDuration(AnimHelper.createAlphaOutAnim(content));
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onOutAnimEnd();
            }
        });
        animator = out;
        out.start();
    }

    private void onOutAnimEnd() {
        animator = null;
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
        for (LayerManager.OnLayerDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismissed(this);
        }
    }

    private void bindClick(int id, final LayerManager.OnLayerClickListener listener, final boolean dismiss) {
        View view = getView(id);
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(AnyLayer.this, v);
                }
            }
        });
    }

    private FrameLayout.LayoutParams frameParams(ViewGroup.LayoutParams lp) {
        FrameLayout.LayoutParams params;
        if (lp instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) lp;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else if (lp != null) {
            params = new FrameLayout.LayoutParams(lp);
        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = gravity;
        return params;
    }

    // Measures and lays the overlay out against an already laid-out parent, so the in-animation
    // sees the content's real size and place.
    private void layOutNow(ViewGroup parent) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        container.layout(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getPaddingLeft() + width, parent.getPaddingTop() + height);
    }

    private Animator withDefaultDuration(Animator animator) {
        if (defaultContentAnimDuration >= 0) {
            animator.setDuration(defaultContentAnimDuration);
        }
        return animator;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The overlay: takes every touch the content leaves, and the back key while attached. */
    private final class LayerView extends FrameLayout {
        private boolean downOutside;

        LayerView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (target != null && content != null && content.getParent() == this) {
                placeAgainstTarget();
            }
        }

        private void placeAgainstTarget() {
            int[] at = new int[2];
            int[] own = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(own);
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            int x = at[0] - own[0] + (horizontal == Alignment.Horizontal.ALIGN_RIGHT
                    ? target.getWidth() - w : (target.getWidth() - w) / 2);
            int y = at[1] - own[1] + (vertical == Alignment.Vertical.ALIGN_BOTTOM
                    ? target.getHeight() - h : (target.getHeight() - h) / 2);
            if (inside) {
                x = Math.max(0, Math.min(x, getWidth() - w));
                y = Math.max(0, Math.min(y, getHeight() - h));
            }
            content.layout(x, y, x + w, y + h);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return !shown; // a dismissing layer's content takes no more touches
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downOutside = !isOverContent(event);
            } else if (action == MotionEvent.ACTION_UP && downOutside && !isOverContent(event)) {
                performClick();
            }
            return true;
        }

        /** A tap outside the content. */
        @Override
        public boolean performClick() {
            super.performClick();
            if (cancelableOnTouchOutside) {
                dismiss();
            }
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                return super.dispatchKeyEvent(event);
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN && shown && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        }

        private boolean isOverContent(MotionEvent event) {
            if (content == null) {
                return false;
            }
            float x = event.getX() - content.getTranslationX();
            float y = event.getY() - content.getTranslationY();
            return x >= content.getLeft() && x < content.getRight()
                    && y >= content.getTop() && y < content.getBottom();
        }
    }
}
