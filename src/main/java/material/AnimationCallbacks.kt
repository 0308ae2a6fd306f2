/*
 * Aliases the platform Animator listener as the callback type AnimatorFactory accepts.
 */
package material

import android.animation.Animator

interface AnimationCallbacks : Animator.AnimatorListener
