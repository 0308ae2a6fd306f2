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
    companion object {
        /**
         * 根据模块 key 启动对应 Activity
         */
        fun launchModule(context: Context?, moduleName: String) {
            // Keys must match exactly, case included. An unlisted key starts nothing, because the
            // when has no else branch. "bazi_main" and "BaZiToday" open the same page, index 0.
            when (moduleName) {
                "bazi_main"      -> BaziYunShiActivity.launch(context, 0)
                "BaZiToday"      -> BaziYunShiActivity.launch(context, 0)
                "BaZiLiuNian"    -> BaziYunShiActivity.launch(context, 3)
                "BaZiMonthFate"  -> BaziYunShiActivity.launch(context, 2)
                "BaZiDaYun"      -> BzPaiPanMainActivity.launch(context, 1, 5)
                "BaZiMingGe"     -> BzPaiPanMainActivity.launch(context, 1, 0)
                "BaZiYinYuan"    -> BzPaiPanMainActivity.launch(context, 1, 1)
                "BaZiParent"     -> {
                    // A null context skips this launch silently, while the other branches pass
                    // null on to launch().
                    context?.createLauncher(ParentActivity::class.java)?.start()
                }
                "BaZiWealth"     -> BzPaiPanMainActivity.launch(context, 1, 2)
                "BaZiBusiness"   -> BzPaiPanMainActivity.launch(context, 1, 3)
                "BaZiHealth"     -> BzPaiPanMainActivity.launch(context, 1, 4)
            }
        }
    }
}
