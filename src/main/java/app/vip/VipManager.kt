/*
 * Tracks paid entitlements (VIP, ad removal, fengshui compass, tools and the shunli bazi
 * subscription) and starts purchases through the pay service from ServiceLocator. loadRecords and
 * saveRecords read or write a cached record list, keyed by user id or else device id. Both hand
 * the list to applyRecords, which clears all state and rebuilds it from the services found. The
 * has* checks and isVip read that state, and isVip also keeps a stored expiry that it can rewrite.
 */
package app.vip

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import calendar.CalendarUtils
import cache.CacheStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.utils.Utils
import service.ServiceLocator
import java.util.Calendar

object VipManager {

    /**
     * Holds an unexpired vip_lhl service after applyRecords, or null. Its expiredAt is in seconds
     * and is multiplied by 1000 wherever it is compared with the millisecond clock.
     */
    val vipServiceLive: MutableLiveData<ServiceModel?> = MutableLiveData()

    /** The VIP service record, as the VIP content page binds it (same as vipServiceLive). */
    val vipRecord: MutableLiveData<ServiceModel?> get() = vipServiceLive
    private var fengshuiService: ServiceModel? = null
    private var removeAdService: ServiceModel? = null
    private val removeAdLive = MutableLiveData<Boolean>()
    val fengshuiAccessLive = MutableLiveData<Boolean>()
    private var toolsService: ServiceModel? = null
    val toolsAccessLive = MutableLiveData<Boolean>()

    val shunliServiceLive = MutableLiveData<ServiceModel?>()
    val subscribedLive = MutableLiveData<Boolean>()

    /**
     * productPrices and productCodes line up with these ids by index, so index 0 pairs 102310447
     * with 600 and fubi_600; subscriptionProductIds holds the same ids.
     */
    @JvmField
    @Suppress("SpellCheckingInspection")
    val productIds: Array<String> = arrayOf(
        "102310447", "102310448", "102310449", "102310450", "102310451", "102310452"
    )

    @JvmField
    @Suppress("SpellCheckingInspection")
    val subscriptionProductIds: Array<String> = arrayOf(
        "102310447", "102310448", "102310449", "102310450", "102310451", "102310452"
    )

    // 对应 productIds 的数值
    @JvmField
    var productPrices: IntArray = intArrayOf(600, 1880, 9688, 18800, 38800, 88800)

    // 对应 productIds 的商品码
    @JvmField
    val productCodes: Array<String> = arrayOf(
        "fubi_600", "fubi_1880", "fubi_9688",
        "fubi_18800", "fubi_38800", "fubi_88800"
    )

    fun openPurchasePage(context: Context) {
        ServiceLocator.getInstance().getPayService().openPurchasePage(context)
    }

    /**
     * Buys product 102310446 with biaopan_id set to all under the fengshui category. Like the
     * other buy helpers, it passes an empty RecordModel, so the order is not built from the
     * current record.
     */
    fun buyDefaultProduct(activity: Activity) {
        val products = arrayListOf<PayParams.Products>()
        products.add(PayParams.Products().apply {
            id = "102310446"
            parameters = JsonObject().apply {
                addProperty("biaopan_id", "all")
            }
        })
        val params = PayParams.genPayParams(activity, "10231", "fengshui", "user", RecordModel(), products)
        pay(activity, params)
    }

    fun pay(activity: Activity, params: PayParams) {
        ServiceLocator.getInstance().getPayService().pay(activity, params)
    }

    fun buyVipProduct(activity: Activity, productId: String?) {
        val products = arrayListOf<PayParams.Products>()
        products.add(PayParams.Products().apply { id = productId })
        val params = PayParams.genPayParams(activity, "10231", "vip", "user", RecordModel(), products)
        pay(activity, params)
    }

    /**
     * 购买 tools 类服务
     * @param isSubscribe 是否为谷歌订阅
     */
    fun subscribeTools(activity: Activity, productId: String?, isSubscribe: Boolean) {
        val products = arrayListOf<PayParams.Products>()
        products.add(PayParams.Products().apply { id = productId })
        val params = PayParams.genPayParams(activity, "10231", "tools", "user", RecordModel(), products)
        // Only this helper sets the Google subscription flag, taking it from isSubscribe.
        params.setGoogleSub(isSubscribe)
        pay(activity, params)
    }

    /**
     * VIP implies ad removal; otherwise the remove_ad service kept by applyRecords must still
     * expire after now.
     */
    fun hasRemoveAd(): Boolean {
        if (isVip) return true
        return removeAdService?.let {
            val expireTime = it.expiredAt * 1000
            expireTime > Calendar.getInstance().timeInMillis
        } ?: false
    }

    /**
     * A true subscribedLive answers first; otherwise the shunli service's expiry decides.
     * applyRecords sets subscribedLive to false before recomputing it, so an old true cannot keep
     * itself alive.
     */
    fun hasShunliSubscription(): Boolean {
        if (subscribedLive.value == true) return true
        return shunliServiceLive.value?.let {
            val exp = it.expiredAt * 1000
            exp > Calendar.getInstance().timeInMillis
        } ?: false
    }

    /** The fate screens ask for the same shunli subscription under these names. */
    fun hasVipSubscription(): Boolean = hasShunliSubscription()

    fun hasUnlock(): Boolean = hasShunliSubscription()

    val subscribedLiveData: MutableLiveData<Boolean> get() = subscribedLive

    /** The manager itself, for callers that reach it as VipManager.instance. */
    val instance: VipManager get() = this

    /**
     * No expiry check here: VIP, a true published flag or any stored tools_dapai service grants
     * access, and hasFengshuiAccess follows the same rule.
     */
    fun hasToolsAccess(): Boolean {
        if (isVip) return true
        if (toolsAccessLive.value == true) return true
        return toolsService != null
    }

    fun hasFengshuiAccess(): Boolean {
        if (isVip) return true
        if (fengshuiAccessLive.value == true) return true
        return fengshuiService != null
    }

    /**
     * zhinanzhenpan and putongluopan are open to everyone; any other value, null included, needs
     * fengshui access.
     */
    fun canUseBiaopan(biaopan: String?): Boolean =
        hasFengshuiAccess() || biaopan == "zhinanzhenpan" || biaopan == "putongluopan"

    /**
     * True when CalendarUtils.isValid accepts key_vip_time, or when key_vip_last_time lies in the
     * future. Otherwise the getter stores the vip service's expiry in milliseconds as
     * key_vip_last_time and answers whether it is after now. Example: a stored 0 and expiredAt
     * 2000 store 2000000; while the clock is below that, later reads return true from the stored
     * value alone, until applyRecords resets it to 0.
     */
    val isVip: Boolean
        get() {
            val valid = CalendarUtils.isValid(
                ModeUtil.getLong(AlmanacApplication.instance, "key_vip_time", 0L)
            )
            if (!valid && ModeUtil.getLong(AlmanacApplication.instance, "key_vip_last_time", 0L) <=
                Calendar.getInstance().timeInMillis
            ) {
                vipServiceLive.value?.let { service ->
                    ModeUtil.putLong(
                        AlmanacApplication.instance,
                        "key_vip_last_time",
                        service.expiredAt * 1000
                    )
                }
            } else {
                return true
            }
            return vipServiceLive.value?.let {
                it.expiredAt * 1000 > Calendar.getInstance().timeInMillis
            } ?: false
        }

    /**
     * User id wins over device id for the cache key, and with both empty nothing changes. A
     * missing or unparsable cache gives null, and applyRecords(null) then clears every
     * entitlement.
     */
    fun loadRecords(deviceId: String?, userId: String?) {
        if (deviceId.isNullOrEmpty() && userId.isNullOrEmpty()) return
        val key = "RECORDS_KEY_" +
                (if (userId.isNullOrEmpty()) deviceId else userId)
        var models: ResultModel<RecordModel>? = null
        try {
            val json = CacheStore.getString(Utils.getApp(), key, null)
            val type = object : TypeToken<ResultModel<RecordModel>>() {}.type
            models = Gson().fromJson(json, type)
        } catch (_: Throwable) {
        }
        applyRecords(models)
    }

    /**
     * Must run on the main thread because it sets LiveData values. Everything, including
     * key_vip_last_time, is reset before the scan, so services absent from models are dropped.
     * vip_lhl, remove_ad and shunli_bazi_subscribe count only while now, in seconds, is before
     * expiredAt; fengshui_biaopan and tools_dapai count regardless. For a repeated name, the last
     * qualifying service scanned wins.
     */
    fun applyRecords(models: ResultModel<RecordModel>?) {
        ModeUtil.putLong(AlmanacApplication.instance, "key_vip_last_time", 0L)
        vipServiceLive.value = null
        removeAdService = null
        fengshuiService = null
        fengshuiAccessLive.value = false
        toolsService = null
        toolsAccessLive.value = false
        shunliServiceLive.value = null
        subscribedLive.value = false
        var validVipService: ServiceModel? = null
        var newShunliService: ServiceModel? = null
        models?.list?.forEach { model ->
            model?.services?.list?.forEach { service ->
                when (service.name) {
                    "vip_lhl" -> {
                        val exp = service.expiredAt
                        val now = System.currentTimeMillis() / 1000
                        val sb = StringBuilder()
                            .append(exp)
                            .append("  now：")
                            .append(now)
                        if (now < exp) {
                            validVipService = service
                        }
                    }
                    "remove_ad" -> {
                        val exp = service.expiredAt
                        val now = System.currentTimeMillis() / 1000
                        if (now < exp) {
                            removeAdService = service
                        }
                    }
                    "fengshui_biaopan" -> {
                        fengshuiService = service
                    }
                    "tools_dapai" -> {
                        toolsService = service
                    }
                    "shunli_bazi_subscribe" -> {
                        val exp = service.expiredAt
                        val now = System.currentTimeMillis() / 1000
                        if (now < exp) {
                            newShunliService = service
                        }
                    }
                }
            }
        }
        // vipServiceLive is published before the derived flags because those checks consult isVip,
        // which reads it. The access flags were reset to false above, so an old true flag cannot
        // carry over into the recompute.
        if (validVipService != null) {
            vipServiceLive.value = validVipService
        }
        removeAdLive.value = hasRemoveAd()
        fengshuiAccessLive.value = hasFengshuiAccess()
        toolsAccessLive.value = hasToolsAccess()
        // Set before subscribedLive so that hasShunliSubscription sees the new service.
        shunliServiceLive.value = newShunliService
        subscribedLive.value = hasShunliSubscription()
    }

    /**
     * Writes models under the key loadRecords reads, then applies them. applyRecords runs even
     * when serialization fails, and empty ids skip both steps.
     */
    fun saveRecords(deviceId: String?, userId: String?, models: ResultModel<RecordModel>) {
        if (deviceId.isNullOrEmpty() && userId.isNullOrEmpty()) return
        val key = "RECORDS_KEY_" +
                (if (userId.isNullOrEmpty()) deviceId else userId)
        try {
            val json = Gson().toJson(models)
            CacheStore.putString(Utils.getApp(), key, json)
        } catch (_: Throwable) {
        }
        applyRecords(models)
    }
}
