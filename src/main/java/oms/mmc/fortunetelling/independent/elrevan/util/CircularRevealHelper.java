/*
 * Runs circular reveal animations that show or hide a view from its centre, and installs window
 * enter and return transitions for the activity given to the constructor. Hiding and the return
 * fade both use hideDuration, so the fade waits exactly as long as a hide animation runs.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class CircularRevealHelper {
    private Activity activity;
    /**
     * Both durations are fixed at 500 milliseconds, and nothing in this class changes them.
     */
    private int showDuration = 500;
    private int hideDuration = 500;

    public CircularRevealHelper(Activity activity) {
        this.activity = activity;
    }

    public Animator hideWithCircularReveal(final View view) {
        if (view == null) {
            return null;
        }
        // The radius shrinks from the view's width to zero around its centre. For a 200 by 100
        // view the circle starts at (100, 50) with radius 200, which covers the whole view because
        // the farthest corner is about 112 away.
        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, view.getWidth(), 0.0f);
        if (anim == null) {
            return null;
        }
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE keeps the view's layout space, and it is set only after the animation
                // ends so the shrinking circle stays visible while it runs.
                view.setVisibility(View.INVISIBLE);
            }
        });
        anim.setDuration((long) this.hideDuration);
        anim.start();
        return anim;
    }

    public Animator showWithCircularReveal(View view) {
        // Unlike the hide path there is no null check, so view must not be null. The radius grows
        // from 0 to the larger side, for example 200 for a 200 by 100 view.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0.0F, (float) Math.max(view.getWidth(), view.getHeight()));
        // The view is made visible before start so the growing circle has something to draw.
        view.setVisibility(View.VISIBLE);
        animator.setDuration((long) this.showDuration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        return animator;
    }

    public void releaseAnimations() {
    }

    public void setupAnimations() {
    }

    public void setupEnterTransition(Transition.TransitionListener listener) {
        Transition enterTransition = TransitionInflater.from(activity).inflateTransition(R.transition.changebounds_with_arcmotion);
        if (listener != null) {
            enterTransition.addListener(listener);
        }
        activity.getWindow().setEnterTransition(enterTransition);
    }

    public void setupReturnTransition(Transition.TransitionListener listener) {
        Transition returnTransition = new Fade();
        if (listener != null) {
            returnTransition.addListener(listener);
        }
        activity.getWindow().setReturnTransition(returnTransition);
        // Duration and start delay are both hideDuration, so the fade begins 500 ms after the
        // return starts and ends at 1000 ms.
        returnTransition.setDuration((long) this.hideDuration);
        returnTransition.setStartDelay((long) this.hideDuration);
    }
}
