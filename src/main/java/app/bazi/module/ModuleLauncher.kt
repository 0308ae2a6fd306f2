/*
 * Turns a string module key into the launch of the matching fortune screen; each key opens one
 * screen with fixed arguments, and unknown keys do nothing.
 */
package app.bazi.module

import android.content.Context
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.BzPaiPanMainActivity
import com.velviria.almanac.fate.activity.ParentActivity

/**
 * 八字模块启动器
 */
class ModuleLauncher {
    /**
     * Kept in a companion object so callers use ModuleLauncher.launchModule without creating an
     * instance.
     */
    companion object {
        /**
         * 根据模块 key 启动对应 Activity
         */
        fun launchModule(context: Context?, moduleName: String) {
            // Matching is exact and case-sensitive; "bazi_main" and "BaZiToday" open the same
            // screen with the same argument, and any other string falls through silently.
            when (moduleName) {
                "bazi_main"      -> BaziYunShiActivity.start(context, 0)
                "BaZiToday"      -> BaziYunShiActivity.start(context, 0)
                "BaZiLiuNian"    -> BaziYunShiActivity.start(context, 3)
                "BaZiMonthFate"  -> BaziYunShiActivity.start(context, 2)
                "BaZiDaYun"      -> BzPaiPanMainActivity.start(context, 1, 5)
                "BaZiMingGe"     -> BzPaiPanMainActivity.start(context, 1, 0)
                "BaZiYinYuan"    -> BzPaiPanMainActivity.start(context, 1, 1)
                "BaZiParent"     -> {
                    // When context is null, the safe calls skip this launch entirely, while the
                    // other branches pass the nullable context straight to start.
                    context?.createLauncher(ParentActivity::class.java)?.start()
                }
                "BaZiWealth"     -> BzPaiPanMainActivity.start(context, 1, 2)
                "BaZiBusiness"   -> BzPaiPanMainActivity.start(context, 1, 3)
                "BaZiHealth"     -> BzPaiPanMainActivity.start(context, 1, 4)
            }
        }
    }
}
