package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import service.ServiceLocator

/**
 * Opens the merit (gongdebang) screens by class name, so callers need not depend on them.
 */
object ActivityLauncher {

    private const val RANKING_ACTIVITY = "mmc.gongdebang.rankuser.RankingActivity"

    /** 福德榜: the merit ranking of users and li-fo. */
    @JvmStatic
    fun openFuDeBang(context: Context?) {
        context ?: return
        val intent = Intent().setClassName(context, RANKING_ACTIVITY)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openFuDePage(context: Context?) = openFuDeBang(context)

    @JvmStatic
    fun openRanking(context: Context?) = openFuDeBang(context)

    /** A qifu page by its type (8 invite the god "godid", 9 its altar), as the qifu service opens them. */
    @JvmStatic
    fun launch(context: Context?, type: Int, bundle: Bundle?) {
        ServiceLocator.getInstance().getQiFuProvider().openBuddhaPage(context, type, bundle)
    }

    /** 福德值说明: the merit intro screen. */
    @JvmStatic
    fun launchRankIntro(context: Context?) {
        context ?: return
        val intent = Intent().setClassName(context, "mmc.gongdebang.rankintro.RankIntroActivity")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** 神佛供奉榜: the offering ranking of one god (godId). */
    @JvmStatic
    fun launchOneFoRanking(context: Context?, godId: Int) {
        context ?: return
        val intent = Intent().setClassName(context, "mmc.gongdebang.rankonefo.OneFoRankingActivity")
            .putExtra("shenfo_godid", godId)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openOfferRank(context: Context?, godId: Int) = launchOneFoRanking(context, godId)
}
