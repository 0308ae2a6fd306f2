/*
 * Implements both the qifu provider and the widget module service in one ARouter-registered class.
 * Most members return activity classes or forward to managers, workers and launchers of other
 * modules. The widget calls start a worker and return at once on a null context. Each
 * notify*Expiring method computes days left for every charm, lamp or collectible and posts a
 * notification only at 1, 3, 7 or 15 days. Lamp notifications depend on loadLampList having cached
 * the list earlier through LampListCallback, while charm expiry is derived locally by
 * calculateNextTime.
 */
package qifu.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.FuWidget2ConfigActivity
import com.velviria.almanac.qifu.activity.FuWidgetConfigActivity
import com.velviria.almanac.qifu.service.Fu2WidgetWorker
import com.velviria.almanac.qifu.service.FuWidgetWorker
import com.velviria.almanac.qifu.service.Lamp2WidgetWorker
import com.velviria.almanac.qifu.service.LampWidgetWorker
import com.velviria.almanac.qifu.service.QiFuWidgetWorker
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.cangbaoge.activity.CbgChoiceActivity
import com.velviria.cangbaoge.activity.CbgMyGoodsActivity

import cbg.CbgManager

import calendar.CalendarUtils

import galmerio.MDMainActivity
import galmerio.GalmerioManager
import galmerio.activity.Lamp2ConfigActivity
import galmerio.activity.LampConfigActivity
import galmerio.model.MyLampModel

import mmc.fortunetelling.pray.qifutai.activity.BuddhaActivity
import mmc.fortunetelling.pray.qifutai.activity.BuddhaNumRecordActivity
import mmc.fortunetelling.pray.qifutai.activity.QiFuWidgetConfigActivity
import mmc.fortunetelling.pray.qifutai.activity.UserScoreActivity
import mmc.fortunetelling.pray.qifutai.activity.UserScoreRecordActivity
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import mmc.wish.main.WishFragment

import storage.KeyValueStore

import oms.mmc.fu.FyDalroZaActivity
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.mylingfu.MyLingFuActivity
import oms.mmc.fu.utils.FortuneLauncher
import oms.mmc.fu.utils.DalroZaImageUtils

import pay.LampDetailApi

import user.UserManager

import provider.QiFuProvider
import service.WidgetModuleService

/**
 * ARouter registers the class under this path, so callers can obtain it by path rather than by
 * class.
 */
@Route(path = "/qifu/service/main")
class QiFuServiceImpl : QiFuProvider, WidgetModuleService {

    // The home-screen widgets reach the qifu widgets through WidgetModuleService: "qfky_qfmd" the
    // lamp, "qfky_ddfy" the charm, "qfky_qft" the qifutai; "mv" the single form, "s" the double.
    override fun getQfmdMvActivityClass(): Class<*> = getLampConfigClass()
    override fun getQfmdSActivityClass(): Class<*> = getLamp2ConfigClass()
    override fun getDdfyMvActivityClass(): Class<*> = getFuWidgetConfigClass()
    override fun getDdfySActivityClass(): Class<*> = getFuWidget2ConfigClass()
    override fun getQftActivityClass(): Class<*> = getQiFuWidgetConfigClass()
    override fun updateQfmdMvWidget(context: Context?, id: Int, widgetId: Int) = updateLampWidget(context, id, widgetId)
    override fun updateQfmdSWidget(context: Context?, id: Int, widgetId: Int) = updateLamp2Widget(context, id, widgetId)
    override fun updateDdfyMvWidget(context: Context?, id: Int, widgetId: Int) = updateFuWidget(context, id, widgetId)
    override fun updateDdfySWidget(context: Context?, id: Int, widgetId: Int) = updateFu2Widget(context, id, widgetId)
    override fun updateQftWidget(context: Context?, id: Int, widgetId: Int) = updateQiFuWidget(context, id, widgetId)
    /**
     * The bind* calls start the same workers as the matching update* calls. The widgetId argument
     * reaches each worker as its type parameter.
     */
    override fun bindQfkyMv(context: Context?, id: Int, widgetId: Int) = updateLampWidget(context, id, widgetId)
    override fun bindQfkyS(context: Context?, id: Int, widgetId: Int) = updateLamp2Widget(context, id, widgetId)
    override fun bindDdfyMv(context: Context?, id: Int, widgetId: Int) = updateFuWidget(context, id, widgetId)
    override fun bindDdfyS(context: Context?, id: Int, widgetId: Int) = updateFu2Widget(context, id, widgetId)
    override fun bindQft(context: Context?, id: Int, widgetId: Int) = updateQiFuWidget(context, id, widgetId)

    override fun getLamp2ConfigClass(): Class<*> {
        return Lamp2ConfigActivity::class.java
    }

    override fun getLampConfigClass(): Class<*> {
        return LampConfigActivity::class.java
    }

    override fun getWishFragment(): Fragment {
        return WishFragment()
    }

    override fun getBuddhaClass(): Class<*> {
        return BuddhaActivity::class.java
    }

    override fun getMyDalroZaClass(): Class<*> {
        return MyLingFuActivity::class.java
    }

    override fun getGalmeRioMainClass(): Class<*> {
        return MDMainActivity::class.java
    }

    override fun getFyDalroZaClass(): Class<*> {
        return FyDalroZaActivity::class.java
    }

    override fun getCbgMyGoodsClass(): Class<*> {
        return CbgMyGoodsActivity::class.java
    }

    override fun getCbgChoiceClass(): Class<*> {
        return CbgChoiceActivity::class.java
    }

    override fun getFuWidgetConfigClass(): Class<*> {
        return FuWidgetConfigActivity::class.java
    }

    override fun getFuWidget2ConfigClass(): Class<*> {
        return FuWidget2ConfigActivity::class.java
    }


    override fun getQiFuWidgetConfigClass(): Class<*> {
        return QiFuWidgetConfigActivity::class.java
    }

    override fun openUserScore(context: Context?) {
        // Opens the score page only for a logged-in user. Otherwise it shows the please-login
        // toast and hands the context to the login handler.
        if (UserManager.getInstance().isLogin()) {
            context?.startActivity(Intent(context, UserScoreActivity::class.java))
        } else {
            ToastUtil.show(context, R.string.lingji_please_login)
            UserManager.getInstance().getLoginHandler().login(context)
        }
    }

    override fun openUserScoreRecord(context: Context?) {
        context?.startActivity(Intent(context, UserScoreRecordActivity::class.java))
    }

    override fun openCbgChoicePage(context: Context?, goodId: Int?) {
        val intent = Intent(context, CbgChoiceActivity::class.java)
        // A goodId of null or 0 adds no extra, so the extra is present only for a non-zero id.
        if (goodId != null && goodId != 0) {
            intent.putExtra("ext_data_8", goodId)
        }
        // On Android, starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openGalmeRioPage(context: Context?, goodId: String?) {
        GalmerioManager.getInstance().openLamp(context, goodId ?: "")
    }

    override fun updateFuWidget(context: Context?, id: Int, type: Int) {
        // The elvis return turns a null context into a no-op, as in the four update methods below.
        FuWidgetWorker.startWorker(context ?: return, id, type)
    }

    override fun updateFu2Widget(context: Context?, id: Int, type: Int) {
        Fu2WidgetWorker.startWork(context ?: return, id, type)
    }

    override fun updateQiFuWidget(context: Context?, id: Int, type: Int) {
        QiFuWidgetWorker.start(context ?: return, id, type)
    }

    override fun updateLampWidget(context: Context?, id: Int, type: Int) {
        LampWidgetWorker.enqueue(context ?: return, id, type)
    }

    override fun updateLamp2Widget(context: Context?, id: Int, type: Int) {
        Lamp2WidgetWorker.startWork(context ?: return, id, type)
    }

    override fun openDalroZaPage(context: Context?, id: Int) {
        FortuneLauncher.launch(context, id)
    }

    override fun init(context: Context?) {
    }

    override fun openBuddhaPage(context: Context?, type: Int, bundle: Bundle?) {
        // A null bundle gives -1, and a bundle without "godid" gives 0, the default of
        // Bundle.getInt.
        val id = bundle?.getInt("godid")?:-1
        BuddhaActivity.start(
            context, when (type) {
                // Builds a prefix, "###", then an id. For example, godid 12 gives "2###12" for
                // type 8 and "1###12" for type 9. Types 10 and 11 ignore the id.
                8 -> "2###$id"
                9 -> "1###$id"
                10 -> "1###8"
                11 -> "3###${1}"
                else -> ""
            }
        )
    }

    override fun hasBuddhaRecords(context: Context?): Boolean {
        // The context is not used. The result depends only on GodDataManager's user-god list being
        // non-null and non-empty.
        return !GodDataManager.getUserGods().isNullOrEmpty()
    }

    override fun openBuddhaRecordPage(context: Context?) {
        context?.startActivity(Intent(context, BuddhaNumRecordActivity::class.java))
    }

    override fun loadLampList() {
        // Nothing is returned here. LampListCallback stores the result, so notifyLampExpiring sees
        // the new list only after this request has succeeded.
        LampDetailApi.requestMyLamps(UserManager.getInstance().getUserId(), LampListCallback())
    }

    override fun notifyFuExpiring(context: Context) {
        val fuList = DalroZaImageUtils.getDalroZaList(context)
        if (fuList.isNullOrEmpty()) {
            return
        }
        // A charm listed more than once produces at most one notification per run.
        val fuListRem = removeDuplicateFu(fuList)
        for (fu in fuListRem) {
            val nextTime = calculateNextTime(fu)
            val days = CalendarUtils.getDaysLeft(nextTime).toInt()
            // Only an exact match posts a notification. Days left of 2, 16, 0 or a negative number
            // post nothing.
            if (days == 1 || days == 3 || days == 7 || days == 15) {
                NotificationHelper.showDalrozaNotification(context, fu.fuName, days)
            }
        }
    }

    override fun notifyLampExpiring(context: Context) {
        var lampList: List<MyLampModel>? = null
        // Reads the cache written by LampListCallback. An absent or empty value skips parsing and
        // ends in the early return below.
        val json = KeyValueStore.getString("key_my_lamp")
        if (!json.isNullOrEmpty()) {
            try {
                val type = LampModelListTypeToken().type
                lampList = Gson().fromJson(json, type)
            } catch (e: Exception) {
                // 解析失败时不提醒
            }
        }
        if (lampList.isNullOrEmpty()) {
            return
        }
        for (lamp in lampList) {
            // end_time is multiplied by 1000, taking it as seconds, to give getDaysLeft
            // milliseconds.
            val days = CalendarUtils.getDaysLeft(lamp.end_time.toLong() * 1000L).toInt()
            if (days == 1 || days == 3 || days == 7 || days == 15) {
                NotificationHelper.showGalmerioOilNotification(context, lamp.lamp_name, days)
            }
        }
    }

    override fun notifyGoodsExpiring(context: Context) {
        val goodsList = CbgManager.getInstance(context).getShengPinList()
        if (goodsList.isNullOrEmpty()) {
            return
        }
        for (goods in goodsList) {
            // Each item's name comes from a separate lookup by goods_id.
            val info = CbgManager.getInstance(context).getShengPinBaseInfo(goods.goods_id)
            // As with lamps, expire_time is scaled by 1000. orEmpty() keeps a null goods_name out
            // of the notification.
            val days = CalendarUtils.getDaysLeft(goods.expire_time * 1000L).toInt()
            if (days == 1 || days == 3 || days == 7 || days == 15) {
                NotificationHelper.showCangbaogeNotification(context, info.goods_name.orEmpty(), days)
            }
        }
    }

    /**
     * Keeps the first LingFu for each fuId in input order and drops later ones with the same fuId.
     * An empty list gives an empty list.
     */
    private fun removeDuplicateFu(fuList: List<LingFu>): List<LingFu> {
        val list = ArrayList<LingFu>()
        val set = HashSet<String>()
        for (fu in fuList) {
            if (!set.contains(fu.fuId)) {
                set.add(fu.fuId)
                list.add(fu)
            }
        }
        return list
    }

    /**
     * 计算灵符的到期时间
     */
    private fun calculateNextTime(fu: LingFu): Long {
        val kaiGuangDuration = 1296000000L // 15 天
        val lastDuration = 3888000000L // 45 天
        val jiachiDuration = 5184000000L // 60 天
        // time accumulates the unused part of cut-short steps and is added on top of endTime at
        // the end.
        var time = 0L
        val endTime: Long
        // Example in days from purchase: kaiguang at 5, first jiachi at 20, jiachiNumber 1.
        // kaiGuangRest is 15 - 5 = 10, and the 45-day span leaves 45 - 15 = 30, so time is 40.
        // endTime is 20 + 60 = 80, so expiry falls on day 120.
        if (fu.isJiachi) {
            val jiachiTime = fu.firstJiachiTime
            val buyTime = fu.firstBuyTime
            // 首次加持距购买不足 60 天时，补足开光和加持的剩余时长
            if (jiachiTime - buyTime < jiachiDuration) {
                val kaiGuangTime = fu.firstKaiGuangTime
                // If kaiguang came 15 or more days after purchase, nothing carries over. Otherwise
                // the unused part of those 15 days does.
                val kaiGuangRest = if (kaiGuangTime - buyTime >= kaiGuangDuration) {
                    0L
                } else {
                    kaiGuangDuration - (kaiGuangTime - buyTime)
                }
                // In the same way, the unused part of the 45 days between kaiguang and the first
                // jiachi carries over.
                if (jiachiTime - kaiGuangTime < lastDuration) {
                    time = lastDuration - (jiachiTime - kaiGuangTime)
                }
                time += kaiGuangRest
            }
            // 每次加持可用 60 天
            endTime = jiachiTime + jiachiDuration * fu.jiachiNumber
        } else {
            // Without kaiguang, a charm bought on day 0 expires on day 15.
            if (!fu.isKaiguang) {
                // 没有开光过的
                return fu.firstBuyTime + kaiGuangDuration
            }
            val lastTime = fu.lastTime
            val buyTime = fu.firstBuyTime
            // Example in days: bought at 0 and lastTime at 5 give time = 15 - 5 = 10 and endTime =
            // 5 + 45 = 50, so expiry falls on day 60.
            if (lastTime - buyTime < kaiGuangDuration) {
                time = kaiGuangDuration - (lastTime - buyTime)
            }
            endTime = lastTime + lastDuration
        }
        // The result is in the units of the LingFu times, which the durations above treat as
        // milliseconds.
        return endTime + time
    }
}
