package loading;

import android.graphics.drawable.Animatable;
import android.view.View;

/**
 * Runs the frame animation of a loading view: its own background, or its first child's if the
 * view is a group.
 */
public class LoadingViewHelper {

    private final View view;

    public LoadingViewHelper(View view) {
        this.view = view;
    }

    public void start() {
        if (view == null) return;
        View target = view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() > 0
                ? ((android.view.ViewGroup) view).getChildAt(0) : view;
        if (target.getBackground() instanceof Animatable) {
            ((Animatable) target.getBackground()).start();
        }
    }
}
