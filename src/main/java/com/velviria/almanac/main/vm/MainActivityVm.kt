/*
 * Holds the main screen's shared state as LiveData: home title icon, selected child tab, current
 * date, alert flag, and the chosen almanac and calendar modes. Both modes are read from
 * KeyValueStore when the ViewModel is created. Every later change, whether from a picker dialog or
 * from updateModePicker, goes through the on*ModePicker methods, which enforce the VIP rule and
 * write the choice back. Separately, getPrice queries store prices for the time and VIP product
 * ids, saves them as JSON through SpUtils (where PayHelper reads them), and then seeds default
 * ShengPin pay points.
 */
package com.velviria.almanac.main.vm

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.parseModeOrDefault
import com.velviria.almanac.base.bean.PayPriceBean
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.CalendarModeParser
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint
import config.AppConfig
import module.router.ModuleRouter
import service.ServiceLocator
import storage.KeyValueStore
import shengpin.ShengPinPayManager
import oms.mmc.fu.utils.SpUtils
import oms.mmc.fu.utils.XuYuanUtil
import oms.mmc.repository.dto.model.AdContentModel
import app.vip.VipManager
import java.util.ArrayList
import java.util.Calendar

class MainActivityVm: LoadingViewModel() {

    val homeTitleIcon = MutableLiveData<AdContentModel>()
    /**
     * The child tab starts at "huangli", and the date starts at the moment the ViewModel is built.
     */
    val selectChildTab = MutableLiveData<String>("huangli")
    val dateObserver = MutableLiveData(Calendar.getInstance())
    val showAlertDialog = MutableLiveData<Boolean>()

    val almanacMode = MutableLiveData<AlmanacMode>()
    val calendarMode = MutableLiveData<CalendarMode>()

    /**
     * almanacMode and calendarMode are declared above this block, so they already exist when these
     * calls set their values. The cache getters swap stored VIP modes for fallbacks first, and the
     * chosen mode is then written back to the store.
     */
    init {
        onAlmanacModePicker(cacheAlmanacMode)
        onCalendarModePicker(cacheCalendarMode)
    }

    /**
     * 设置藏宝阁价格
     */
    private fun setCangBaoGePrice(activity: Activity?) {
        // Runs only once per manager state: if pay points are already present, nothing is
        // overwritten.
        if (activity == null) return
        val appContext = activity.applicationContext
        val shengPinPointsTemp = ShengPinPayManager.getInstance(appContext).getPayPoints()
        if (shengPinPointsTemp != null && shengPinPointsTemp.size > 0) return
        val shengPinPointsTemp2 = ArrayList<ShengPinPayPoint>()
        val shengPinPayPoint = ShengPinPayPoint()
        shengPinPayPoint.expire_day = 30
        // Entries 0, 1 and 2 of each product id list map to the 30-, 90- and 365-day points, so
        // every list needs at least three ids or this throws.
        shengPinPayPoint.pay_price = PayHelper.getOriginalPrice(activity, PayHelper.timeProductIds[0])
        shengPinPayPoint.vipPrice = PayHelper.getVipPrice(activity, PayHelper.timeProductIds[0])
        shengPinPayPoint.vip_pay_point = PayHelper.thirdPartyProductIds[0]
        val shengPinPayPoint2 = ShengPinPayPoint()
        shengPinPayPoint2.expire_day = 90
        shengPinPayPoint2.pay_price = PayHelper.getOriginalPrice(activity, PayHelper.timeProductIds[1])
        shengPinPayPoint2.vipPrice = PayHelper.getVipPrice(activity, PayHelper.timeProductIds[1])
        shengPinPayPoint2.vip_pay_point = PayHelper.thirdPartyProductIds[1]
        val shengPinPayPoint3 = ShengPinPayPoint()
        shengPinPayPoint3.expire_day = 365
        shengPinPayPoint3.pay_price = PayHelper.getOriginalPrice(activity, PayHelper.timeProductIds[2])
        shengPinPayPoint3.vipPrice = PayHelper.getVipPrice(activity, PayHelper.timeProductIds[2])
        shengPinPayPoint3.vip_pay_point = PayHelper.thirdPartyProductIds[2]
        shengPinPointsTemp2.add(shengPinPayPoint)
        shengPinPointsTemp2.add(shengPinPayPoint2)
        shengPinPointsTemp2.add(shengPinPayPoint3)
        ShengPinPayManager.getInstance(appContext).setPayPoints(shengPinPointsTemp2)
    }

    /**
     * Time product ids come first, then VIP ids, all queried together as one-time "inapp"
     * products.
     */
    fun getPrice(activity: Activity) {
        val productList = ArrayList<String>().apply {
            PayHelper.timeProductIds.forEach { add(it) }
            PayHelper.vipProductIds.forEach { add(it) }
        }
        if (productList.size <= 0) return
        // The callback ignores billingResult. An empty detail list skips everything, including
        // seeding the pay points.
        BillingManager.getInstance().queryProductDetails(activity, productList, "inapp") { billingResult, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                val payPriceList = ArrayList<PayPriceBean>()
                val vipList = ArrayList<ProductDetails>()
                for (skuDetails in productDetailsList) {
                    // Products are split by the "_vip" substring: VIP ones are held back to fill
                    // in prices, the rest each become a PayPriceBean.
                    if (!XuYuanUtil.isEmpty(skuDetails.productId)) {
                        if (skuDetails.productId.contains("_vip")) {
                            vipList.add(skuDetails)
                        } else {
                            val payPriceBean = PayPriceBean()
                            // Prices come from micros, e.g. 1990000 micros / 1000000f gives
                            // "1.99". A product without one-time offer details keeps a null price.
                            payPriceBean.originalPrice = skuDetails.oneTimePurchaseOfferDetails?.let { "${it.priceAmountMicros / 1000000f}" }
                            payPriceBean.productId = skuDetails.productId
                            payPriceBean.productInfo = skuDetails.description
                            payPriceList.add(payPriceBean)
                        }
                    }
                }
                if (vipList.size > 0) {
                    for (vipSkuDetails in vipList) {
                        if (!XuYuanUtil.isEmpty(vipSkuDetails.productId)) {
                            if (vipSkuDetails.productId.contains("_vip")) {
                                // Removing the last four characters strips a trailing "_vip", e.g.
                                // "abc_vip" gives "abc", so the VIP price lands on the bean whose
                                // productId is "abc".
                                val prefix = vipSkuDetails.productId.substring(
                                    0,
                                    vipSkuDetails.productId.length - 4
                                )
                                if (payPriceList.size > 0) {
                                    for (payPriceBean in payPriceList) {
                                        if (!XuYuanUtil.isEmpty(payPriceBean.productId) && payPriceBean.productId == prefix) {
                                            payPriceBean.vip = vipSkuDetails.oneTimePurchaseOfferDetails?.let { "${it.priceAmountMicros / 1000000f}" }
                                        }
                                    }
                                }
                            }
                            if (vipSkuDetails.productId.contains("_vip")) {
                                // This second match compares the id minus its first four
                                // characters. When both matches hit the same bean, this later
                                // assignment wins.
                                val prefix = vipSkuDetails.productId.substring(
                                    4,
                                    vipSkuDetails.productId.length
                                )
                                if (payPriceList.size > 0) {
                                    for (payPriceBean in payPriceList) {
                                        if (!XuYuanUtil.isEmpty(payPriceBean.productId) && payPriceBean.productId == prefix) {
                                            payPriceBean.vip = vipSkuDetails.oneTimePurchaseOfferDetails?.let { "${it.priceAmountMicros / 1000000f}" }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The JSON is saved only when at least one non-VIP price exists, under the key
                // "lingji_price_key_sp".
                if (payPriceList.size > 0) {
                    val priceStr = GsonUtils.toJson(payPriceList)
                    if (!XuYuanUtil.isEmpty(priceStr)) {
                        SpUtils.put(activity, "lingji_price_key_sp", priceStr)
                    }
                }
                // Runs after the prices are saved, because setCangBaoGePrice reads original and
                // VIP prices through PayHelper.
                setCangBaoGePrice(activity)
            }
        }
    }

    /**
     * 显示老黄历模式弹框
     */
    fun showAlmanacModePickerDialog(manager: FragmentManager, lifecycleOwner: LifecycleOwner, observer: LifecycleEventObserver? = null) {
        // Without an almanac service the dialog is skipped silently. The pick is cast and routed
        // through onAlmanacModePicker, so the VIP check still applies.
        val navigator = ServiceLocator.getInstance().getAlmanacService() ?: return
        navigator.bindFragment(
            lifecycleOwner,
            manager,
            almanacMode.value,
            { onAlmanacModePicker(it as AlmanacMode) },
            observer
        )
    }
    /**
     * 显示日历模式弹框
     */
    fun showCalendarModePickerDialog(
        lifecycleOwner: LifecycleOwner,
        manager: FragmentManager,
        observer: LifecycleEventObserver? = null
    ) {
        // Same as the almanac picker: no service means no dialog, and picks go through
        // onCalendarModePicker.
        val calendarService = ServiceLocator.getInstance().getCalendarService() ?: return
        calendarService.showModePicker(
            lifecycleOwner,
            manager,
            calendarMode.value,
            { onCalendarModePicker(it as CalendarMode) },
            observer
        )
    }

    /**
     * 当前模式是否为
     */
    fun isAlmanacModePicker(mode: AlmanacMode): Boolean {
        // Compares with the current LiveData value, so before any mode is set this returns false
        // for every mode.
        return almanacMode.value == mode
    }
    fun isCalendarModePicker(mode: CalendarMode): Boolean {
        return calendarMode.value == mode
    }

    /**
     * 更新老黄历模式
     */
    fun onAlmanacModePicker(mode: AlmanacMode) {
        // A non-VIP user picking a VIP mode only gets the VIP intro page; the current mode and the
        // stored value stay unchanged.
        if (!VipManager.isVip && mode.isVip()) {
            ModuleRouter.openVipIntro(Utils.getApp())
            return
        }
        almanacMode.value = mode
        // Persisting here is what cacheAlmanacMode reads back on the next creation or on
        // updateModePicker.
        KeyValueStore.putString("ALMANAC_MODE", mode.cacheValue)
    }

    fun onCalendarModePicker(mode: CalendarMode) {
        if (!VipManager.isVip && mode.isVip()) {
            ModuleRouter.openVipIntro(Utils.getApp())
            return
        }
        calendarMode.value = mode
        KeyValueStore.putString("CALENDAR_MODE", mode.cacheValue)
    }

    val cacheAlmanacMode: AlmanacMode
        get() {
            // A stored VIP mode is downgraded to TraditionalMode when the user is not VIP.
            var m = KeyValueStore.getString("ALMANAC_MODE").parseModeOrDefault()
            if (m.isVip() && !VipManager.isVip) {
                m = AlmanacMode.TraditionalMode
            }
            return m
        }
    val cacheCalendarMode: CalendarMode
        get() {
            // Two fallbacks apply. A stored VIP mode for a non-VIP user becomes HorseMode on
            // channels 3 and 4, otherwise TraditionalMode. A stored HorseMode on any other
            // channel, e.g. channel 5, becomes TraditionalMode.
            var m = CalendarModeParser.parse(KeyValueStore.getString("CALENDAR_MODE"))
            if (m.isVip() && !VipManager.isVip) {
                m = when (AppConfig.channel) {
                    3, 4 -> CalendarMode.HorseMode
                    else -> CalendarMode.TraditionalMode
                }
            } else if (m == CalendarMode.HorseMode) {
                if (AppConfig.channel != 3 && AppConfig.channel != 4) {
                    m = CalendarMode.TraditionalMode
                }
            }
            return m
        }

    /**
     * Both entry points open the same QiFu picker, differing only by the "theme" or "setting"
     * argument, and do nothing when the service is missing.
     */
    fun showModePicker(view: View) {
        val qifuService = ServiceLocator.getInstance().getQiFuService() ?: return
        qifuService.openUrlPage(view.context, "theme")
    }
    fun showModePickerSetting(view: View) {
        val qifuService = ServiceLocator.getInstance().getQiFuService() ?: return
        qifuService.openUrlPage(view.context, "setting")
    }

    /**
     * Re-reads both cached modes and applies them again, so a user who has lost VIP has a stored
     * VIP mode replaced and rewritten.
     */
    open fun updateModePicker() {
        // 更新状态
        onAlmanacModePicker(cacheAlmanacMode)
        onCalendarModePicker(cacheCalendarMode)
    }

    fun postShowAlertDialog() {
        // Once true, later calls are ignored until something else sets the flag back to false or
        // null.
        if (showAlertDialog.value == true) return
        showAlertDialog.value = true
    }
}
