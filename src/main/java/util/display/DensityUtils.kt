package util.display

import android.content.res.Resources
import android.util.TypedValue

object DensityUtils {
    /**
     * dp 转 px（四舍五入）
     */
    fun dpToPx(dp: Float): Int {
        // Uses system metrics, so density overrides on an activity's resources are ignored.
        val displayMetrics = Resources.getSystem().displayMetrics
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.625 is 26.25, which
        // becomes 26.
        return (dp * displayMetrics.density + 0.5f).toInt()
    }

    /**
     * dip 转 px
     */
    fun dipToPx(dip: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), displayMetrics)
        // Truncates rather than rounds: 10dip at density 2.7 gives 27, while dpToPx gives 27 as
        // well, but 26.9 gives 26.
        return px.toInt()
    }
}
