/*
 * Supplies a pair of animators that grow a view's scaleX and scaleY together, from a starting
 * factor up to full size.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimators implements AnimatorProvider{

    private final float scale;

    public ScaleAnimators() {
        // The default start factor of 0.5 means the view begins at half size.
        this(0.5f);
    }

    public ScaleAnimators(float scale) {
        this.scale = scale;
    }

    @Override
    public Animator[] createAnimators(View view) {
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f);
        return new ObjectAnimator[] { scaleX, scaleY };
    }
}
