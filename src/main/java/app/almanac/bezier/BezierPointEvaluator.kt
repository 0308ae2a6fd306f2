/*
 * Interpolates a PointF along a quadratic Bezier curve for an animator, bending the path from
 * start to end toward a fixed control point.
 */
package app.almanac.bezier

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * Bezier Point Evaluator
 */
class BezierPointEvaluator(private var mControlPoint: PointF) : TypeEvaluator<PointF> {

    /**
     * Null endpoints fall back to (0,0); with start x 0, control 10 and end 20 at t=0.5, x =
     * 0.25*0 + 0.5*10 + 0.25*20 = 10.
     */
    override fun evaluate(t: Float, start: PointF?, end: PointF?): PointF {
        val startPoint = start ?: PointF()
        val endPoint = end ?: PointF()
        
        return PointF().apply {
            x = (1 - t) * (1 - t) * startPoint.x + 2 * t * (1 - t) * mControlPoint.x + t * t * endPoint.x
            y = (1 - t) * (1 - t) * startPoint.y + 2 * t * (1 - t) * mControlPoint.y + t * t * endPoint.y
        }
    }
}
