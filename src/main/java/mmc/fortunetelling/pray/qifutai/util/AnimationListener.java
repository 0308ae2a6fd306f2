package mmc.fortunetelling.pray.qifutai.util;

import android.animation.Animator;

/** An Animator listener whose callbacks all do nothing until overridden. */
public interface AnimationListener extends Animator.AnimatorListener {
    @Override
    default void onAnimationStart(Animator animation) {
    }

    @Override
    default void onAnimationEnd(Animator animation) {
    }

    @Override
    default void onAnimationCancel(Animator animation) {
    }

    @Override
    default void onAnimationRepeat(Animator animation) {
    }
}
