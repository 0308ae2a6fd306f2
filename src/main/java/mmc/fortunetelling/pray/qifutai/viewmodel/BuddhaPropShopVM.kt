package mmc.fortunetelling.pray.qifutai.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopDetailActivity
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropShopCardBinder
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropShopUserBinder
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaPropIntroDialog
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaPropShopPaySuccessDialog
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import oms.mmc.actresult.launcher.StartActivityLauncher
import service.ServiceLocator
import user.UserManager

/**
 * The offering (prop) shop: the user's held offerings on top, then a card per offering on sale;
 * buying with score here, paid products on the detail screen, and using a held offering on the god
 * the shop was opened for.
 */
class BuddhaPropShopVM : BaseSuperXViewModel() {

    /** The user's score (福币). */
    val mScore = MutableLiveData<Int>()

    /** The shop's rows: BuddhaPropShopUserBinder.Item, then BuddhaPropShopCardBinder.Item each. */
    val mItems = MutableLiveData<List<Any>>()

    private var mProps: List<BuddhaPropData> = emptyList()

    fun updateScore() {
        UserManager.getInstance().loadScore { mScore.value = UserManager.getInstance().userInfo?.score ?: 0 }
    }

    /** Loads the offerings (all types) and the held ones; answers whether the offerings loaded. */
    fun requestData(callback: (Boolean, String?) -> Unit) {
        val act = activity ?: return
        doUILaunchX {
            val props = withContext(Dispatchers.IO) { BuddhaPropLoader(0)() }
            val userProps = requestPropForTypeUserPropBean(act)
            if (props.isSuccess) {
                mProps = props.bean?.list ?: emptyList()
                val held = userProps.bean.orEmpty().filter { it.nums > 0 }.mapNotNull { owned ->
                    mProps.firstOrNull { it.id == owned.offerid }?.let { BuddhaPropNormalBean(it).apply { hasCount = owned.nums } }
                }
                val items = ArrayList<Any>()
                if (held.isNotEmpty()) items.add(BuddhaPropShopUserBinder.Item(held))
                mProps.filter { it.status == 1 }.forEach { items.add(BuddhaPropShopCardBinder.Item(it)) }
                mItems.value = items
            }
            callback(props.isSuccess, props.msg)
        }
    }

    /**
     * Uses a held offering on the god (godId) the shop was opened for; placed, the shop closes
     * with the offering and the merit it gave. Opened for no enshrined god, the Buddha page opens.
     */
    fun userGift(propData: BuddhaPropData?, godId: Int) {
        val act = activity ?: return
        propData ?: return
        val userGod = GodDataManager.getUserGod(godId)
        if (userGod == null) {
            ServiceLocator.getInstance().getQiFuProvider()?.openBuddhaPage(act, 0, null)
            return
        }
        BuddhaDataManage.offerProp(act, propData, userGod) { isSuccess, _, allAddScore, finishAddScore, finishPrizeScore, msg ->
            if (isSuccess) {
                act.setResult(Activity.RESULT_OK, Intent()
                    .putExtra("extra_key_qft_god_id", godId.toString())
                    .putExtra("extra_key_qft_prop_id", propData.id?.toString())
                    .putExtra("extra_key_qft_prop_type", propData.type)
                    .putExtra("extra_key_qft_offer_add_all_score", allAddScore.toString())
                    .putExtra("extra_key_qft_offer_finish_add_score", finishAddScore.toString())
                    .putExtra("extra_key_qft_offer_finish_add_prize_score", finishPrizeScore.toString())
                    .putExtra("extra_key_qft_add_fude", allAddScore.toString()))
                act.finish()
            } else {
                msg.showToast()
            }
        }
    }

    /** The offering's detail screen; a purchase there shows its success and reloads the shop. */
    fun goPropDetail(launcher: StartActivityLauncher?, propData: BuddhaPropData?, isUser: Boolean) {
        val act = activity ?: return
        BuddhaPropShopDetailActivity.startActivity(act, launcher, propData) { name, detail ->
            BuddhaPropShopPaySuccessDialog(act, name, detail).showNow()
            requestData { _, _ -> }
        }
    }

    /**
     * Buys the offering: paid products on its detail screen, else its first score package with
     * score (short of score: the page to buy score).
     */
    fun showBuyDialog(propData: BuddhaPropData?, launcher: StartActivityLauncher?) {
        val act = activity ?: return
        val id = propData?.id ?: return
        if (!propData.products?.list.isNullOrEmpty()) {
            goPropDetail(launcher, propData, false)
            return
        }
        val price = propData.packages_nums?.firstOrNull()?.score ?: propData.score
        BuddhaDataManage.buyPropWithScore(act, id, price, propData) { code, msg ->
            when (code) {
                1 -> {
                    val info = UserManager.getInstance().userInfo
                    if (info != null && (price ?: 0) > 0) info.score = info.score - (price ?: 0)
                    updateScore()
                    msg.showToast()
                    requestData { _, _ -> }
                }
                2 -> ServiceLocator.getInstance().getPayService()?.recharge(act)
                else -> msg.showToast()
            }
        }
    }

    /** The shop's introduction: each offering on sale with its picture and description. */
    fun showDetailDialog() {
        val act = activity ?: return
        val onSale = mProps.filter { it.status == 1 }
        BuddhaPropIntroDialog(act, onSale.map { it.url ?: "" }, onSale.map { it.description ?: "" }).showNow()
    }
}
