package checker

import com.velviria.almanac.expansion.containsIgnoringSimplified
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * Days to avoid for every matter: the almanac gives them 诸事不宜 among the ji.
 */
object ZeriJiChecker {
    @JvmStatic
    fun isJi(data: AlmanacData): Boolean = data.jidata.containsIgnoringSimplified("诸事不宜")
}
