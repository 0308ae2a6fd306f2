// Stand-in for the bullfrog particle library (com.bullfrog.particle, not served): a particle animation.
package com.bullfrog.particle.animation;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function0;

/**
 * An animator factory (the timing) and a path factory (one path object per particle; the app's paths are
 * app.particle.anim.Motion).
 */
public class ParticleAnimation {
    /** The factory, under the short name the app calls: {@code ParticleAnimation.h.b(animator, path)}. */
    public static final Factory h = new Factory();

    private final Function0<? extends ValueAnimator> animatorFactory;
    private final Function0<?> pathFactory;

    public ParticleAnimation(Function0<? extends ValueAnimator> animatorFactory, Function0<?> pathFactory) {
        this.animatorFactory = animatorFactory;
        this.pathFactory = pathFactory;
    }

    /** A new animator for one run. */
    public ValueAnimator b() {
        return animatorFactory.invoke();
    }

    /** A new path for one particle, typed as the caller expects it. */
    @SuppressWarnings("unchecked")
    public <T> T c() {
        return (T) pathFactory.invoke();
    }

    public static final class Factory {
        public ParticleAnimation b(Function0<? extends ValueAnimator> animatorFactory, Function0<?> pathFactory) {
            return new ParticleAnimation(animatorFactory, pathFactory);
        }
    }
}
