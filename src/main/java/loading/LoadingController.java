/*
 * Looks up the loading view, the failure view and the loading image under the root by id. Any of
 * them may be absent, so every use checks for null. The three public states set visibility through
 * show: start shows loading, pause hides both views, and stop shows failure. The image's
 * background is animated only when it is an AnimationDrawable.
 */
package loading;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.velviria.almanac.base.R;

/**
 * The loading state of a card's view: start shows the loading view with its animation, pause hides
 * it (the content is shown), stop shows the failure view, whose tap asks the callback to retry.
 */
public class LoadingController {

    public interface Callback {
        void onRetry();
    }

    private final View loadingView;
    private final View failView;
    private AnimationDrawable animation;
    private Callback callback;

    public LoadingController(View rootView) {
        loadingView = rootView.findViewById(R.id.alc_item_loading_progress_view);
        failView = rootView.findViewById(R.id.alc_item_loading_fali_view);
        ImageView image = rootView.findViewById(R.id.alc_item_loading_progress_img);
        // Any other kind of background leaves animation null, and start then only shows the view.
        if (image != null && image.getBackground() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) image.getBackground();
        }
        if (failView != null) {
            failView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so one set after construction still works;
                    // with none set, a tap does nothing.
                    if (callback != null) callback.onRetry();
                }
            });
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        show(true, false);
        if (animation != null) animation.start();
    }

    public void pause() {
        // The animation is stopped before its view is hidden, so it does not keep running while
        // unseen.
        if (animation != null) animation.stop();
        show(false, false);
    }

    public void stop() {
        if (animation != null) animation.stop();
        show(false, true);
    }

    private void show(boolean loading, boolean failed) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        if (loadingView != null) loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (failView != null) failView.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
