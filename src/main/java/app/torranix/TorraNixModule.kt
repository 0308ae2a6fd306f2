/*
 * Registers with ARouter an AlmanacNavigator for the torranix module. Each open method builds an
 * explicit Intent for one of the module's activities and starts it from the given context.
 * openAlmanacWithType passes the page type as the TYPE extra. It sends the user to an unlock
 * screen or to the content screen depending on VIP status or tools access. getDetailActivityClass
 * returns the same class that openAlmanacDetail starts.
 */
package app.torranix

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.vip.VipManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.torranix.activity.CaiShenActivity
import com.velviria.almanac.torranix.activity.DaPaiActivity
import com.velviria.almanac.torranix.activity.DaPaiUnlockActivity
import com.velviria.almanac.torranix.activity.FangShengActivity
import com.velviria.almanac.torranix.activity.TorraNixActivity
import com.velviria.almanac.torranix.activity.ZhuangZhongActivity
import navigation.AlmanacNavigator

/**
 * ARouter finds this provider by this path, so callers must look it up with the same string.
 */
@Route(path = "/torranix/module/main")
class TorraNixModule : AlmanacNavigator {

    /**
     * Nothing is set up here, and this method keeps no state.
     */
    override fun init(context: Context?) {

    }

    override fun openLaunchPage(context: Context) {
        val intent = Intent(context, FangShengActivity::class.java)
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity. The same check repeats in every open method below.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openAlmanacDetail(context: Context) {
        val intent = Intent(context, CaiShenActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openAlmanacWithType(context: Context, pageType: Int) {
        // Either VIP status or tools access grants entry. Without both, the unlock page opens, and
        // it receives the same TYPE extra, so the requested page type is carried along.
        val isVip = VipManager.isVip || VipManager.hasToolsAccess()
        if (!isVip) {
            val intent = Intent(context, DaPaiUnlockActivity::class.java).apply {
                putExtra("TYPE", pageType)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        } else {
            // With access, the content page opens directly and reads the page type from TYPE.
            val intent = Intent(context, DaPaiActivity::class.java).apply {
                putExtra("TYPE", pageType)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    override fun openAlmanacSettings(context: Context) {
        val intent = Intent(context, TorraNixActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openAlmanacHome(context: Context) {
        val intent = Intent(context, ZhuangZhongActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    /**
     * Callers that need the class itself, not a started page, get the same activity that
     * openAlmanacDetail launches.
     */
    override fun getDetailActivityClass(): Class<*> {
        return CaiShenActivity::class.java
    }
}
