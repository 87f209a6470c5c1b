// Stand-in for the AnyLayer library (per.goweii.anylayer), written from the app's calls:
// the callback interfaces an AnyLayer takes.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    /** Called when a registered view inside the layer's content is clicked. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }

    /** Fills the layer's views; runs on show(), or at once if the layer is already shown. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    /** onDismissing runs when dismiss() starts, onDismissed once the layer has been removed. */
    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer anyLayer);

        void onDismissed(AnyLayer anyLayer);
    }

    /** Builds the content's show and dismiss animations; may return null for the default fade. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }
}
