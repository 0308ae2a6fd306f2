/*
 * Evaluates points on cubic and quadratic Bezier curves from their Bernstein forms, returning a
 * new PointF on each call and only reading the given points.
 */
package app.almanac.bezier;

import android.graphics.PointF;

public class BezierUtil {

    /**
     * 三次方贝塞尔曲线公式
     * @param t         路径延伸长度,取值0-1
     * @param p0        起始点
     * @param p1        控制点1
     * @param p2        控制点2
     * @param p3        终点
     * @return          当前时刻贝塞尔曲线对应的点
     */
    public static PointF cubicPoint(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        PointF point = new PointF();
        // The weights are (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3, which sum to 1, so t=0 gives p0
        // and t=1 gives p3. t is not clamped, so values outside 0-1 give points beyond the
        // segment.
        point.x = p0.x * (1 - t) * (1 - t) * (1 - t)
                + 3 * p1.x * t * (1 - t) * (1 - t)
                + 3 * p2.x * t * t * (1 - t)
                + p3.x * t * t * t;
        point.y = p0.y * (1 - t) * (1 - t) * (1 - t)
                + 3 * p1.y * t * (1 - t) * (1 - t)
                + 3 * p2.y * t * t * (1 - t)
                + p3.y * t * t * t;
        return point;
    }

    public static PointF quadraticPoint(float t, PointF begin, PointF control, PointF end) {
        PointF point = new PointF();
        // The weights are (1-t)^2, 2t(1-t) and t^2; at t=0.5 the point is begin/4 + control/2 +
        // end/4.
        point.x = begin.x * (1 - t) * (1 - t) + control.x * 2 * t * (1 - t) + end.x * t * t;
        point.y = begin.y * (1 - t) * (1 - t) + control.y * 2 * t * (1 - t) + end.y * t * t;
        return point;
    }
}
