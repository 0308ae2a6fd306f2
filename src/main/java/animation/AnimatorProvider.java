package animation;

import android.animation.Animator;
import android.view.View;

/** Makes the animators that play on a view as it appears. */
public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
