/*
 * Prepares store prices and purchase requests for unlocking the full chart analysis, either alone
 * or together with this year's yearly reading. The contact is taken from ContactCache once, at
 * construction. Every purchase builds a list of service entries for that contact, turns the list
 * into pay content and hands it to mBellaLioController. getGmPrice fills the LiveData prices from
 * the billing library for the view to observe. mBellaLioController must be assigned before a goPay
 * call, otherwise the purchase request is skipped.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.app.Activity
import android.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import billing.BillingManager
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import display.DisplayUtils
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.utils.PriceConverter
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import service.ServiceContentBuilder
import skuinfo.SkuInfoHelper
import tracker.TrackerProvider
import elrevan.pay.ContactPayManager
import elrevan.pay.UnlockManager
import android.util.Pair

class ElreVanMingPanPayViewModel : BaseViewModel() {

    val mingPanPrice = MutableLiveData<String>()
    val mingPanAndLiuNianPrice = MutableLiveData<String>()
    val vipPrice = MutableLiveData<String>()
    val vipTip = MutableLiveData<String>()//获取次数提示
    /**
     * Holds the currency code of the last product parsed in getGmPrice, so all three prices share
     * one code.
     */
    val priceCode = MutableLiveData<String>()//获取价格单位
    private var isPaySuccessTag = false

    var refreshCallback: ((Boolean) -> Unit)? = null
    private var elreVanContact: ZiweiContact? = null
    var mBellaLioController: ContactPayManager? = null
    /**
     * 0 means the chart alone and 1 means the chart plus the yearly reading; the goPay methods set
     * it before paying.
     */
    var payType = 0

    /**
     * Read only once, so a contact chosen later in ContactCache is not picked up by this instance.
     */
    init {
        elreVanContact = ContactCache.getInstance()?.contact
    }


    var name: String? = null
    var birthday: String? = null
    var gender: String? = null
    var id: String? = null

    /**
     * The product id follows the flags: vipPay picks the discount id, and liuNian overrides either
     * choice. For example, goPayMingPanAndLiuNian passes (false, true). That gives
     * "elrevan_mingpan_all_liunian_this_year" and the services [elrevan_year for the current lunar
     * year, then every UnlockManager.BASE_KEYS key]. Without a cached contact nothing is built
     * or paid.
     */
    private fun payMingPanAll(vipPay: Boolean, liuNian: Boolean) {
        var payId: String = if (vipPay) {
            "elrevan_mingpan_all_discount"
        } else {
            "elrevan_mingpan_all"
        }
        if (elreVanContact == null) return
        val mElreVanContactDecorator = ElrevanContactDecorator(elreVanContact!!)

        val allServiceBeans: MutableList<Contacts.ContactsBean.ServicesBean> = mutableListOf()
        val payTitleBuilder = StringBuilder()
        if (liuNian) {
            allServiceBeans.addAll(setupYear(listOf(ElreVanHomeActivity.getCurrentLunarYear()).toIntArray()))
            payId = "elrevan_mingpan_all_liunian_this_year"
        }
        allServiceBeans.addAll(setupMingPanALL())
        payTitleBuilder.append(DisplayUtils.getStringRes(R.string.elrevan_mingpan_all_title))
        mElreVanContactDecorator.services = allServiceBeans
        val allContent = ServiceContentBuilder().build(mElreVanContactDecorator)
        if (mBellaLioController != null) {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // The pay request carries the default contact from shared preferences, while the
            // content was built from the cached contact.
            val wrapper = ElrevanContactManager.instance.findDefaultContact(defaultSharedPreferences)
            val productTitle: String = if (liuNian) {
                activity?.getString(R.string.elrevan_mingpan_all_liunian_title)!!
            } else {
                activity?.getString(R.string.elrevan_plug_analysis_title)!!
            }
            mBellaLioController?.payForAnalysis(wrapper, activity as Activity?, payId, allContent, productTitle, payTitleBuilder.toString(), false)
        }


    }


    /**
     * Adds one service entry per key of UnlockManager.BASE_KEYS, in that order, with no extend
     * info.
     */
    private fun setupMingPanALL(): MutableList<Contacts.ContactsBean.ServicesBean> {
        val allServiceBeans: MutableList<Contacts.ContactsBean.ServicesBean> = mutableListOf()
        for (key in UnlockManager.BASE_KEYS) {
            allServiceBeans.add(Contacts.ContactsBean.ServicesBean().apply { service = key })
        }
        return allServiceBeans
    }

    /**
     * Each year becomes a "elrevan_year" entry whose extend_info holds that year as text.
     */
    private fun setupYear(years: IntArray): MutableList<Contacts.ContactsBean.ServicesBean> {
        val allServiceBeans: MutableList<Contacts.ContactsBean.ServicesBean> = mutableListOf()
        for (year in years) {
            allServiceBeans.add(Contacts.ContactsBean.ServicesBean().apply {
                service = "elrevan_year"
                extend_info = Contacts.ContactsBean.ServicesBean.ExtendInfoBean().apply {
                    this.year = year.toString()
                }
            })
        }
        return allServiceBeans
    }

    /**
     *  查询商品
     */
    fun getGmPrice() {
        val fast = listOf("elrevan_mingpan_all", "elrevan_mingpan_all_liunian_this_year", "elrevan_vip_pay")
         BillingManager.getInstance().querySkuDetails(activity as Activity?,fast){
             billingResult,list->
                for (item in list) {
                    if (item != null) {
                        // The pair's first value is the currency code and its second is the price
                        // in micros, which PriceConverter turns into a float for display.
                        val pairInfo: Pair<String, Long> = SkuInfoHelper.getPriceInfo(item)
                         // Each returned item is matched against the three requested ids by
                         // item.sku. An item that matches none of them still updates priceCode.
                         if (item.sku == "elrevan_mingpan_all"
                        ) {
                            val result: Float = PriceConverter.convertMicrosToFloat(pairInfo.second.toLong())
                            mingPanPrice.value = result.toString()

                        }
                         if (item.sku == "elrevan_mingpan_all_liunian_this_year"
                        ) {
                            val result: Float = PriceConverter.convertMicrosToFloat(pairInfo.second.toLong())
                            mingPanAndLiuNianPrice.value = result.toString()

                        }
                         if (item.sku == "elrevan_vip_pay"
                        ) {
                            val result: Float = PriceConverter.convertMicrosToFloat(pairInfo.second.toLong())
                            vipPrice.value = result.toString()

                        }
                        priceCode.value = pairInfo.first

                    }
                }

        }
    }

    /**
     * Only resets the success flag before a store payment starts.
     */
    fun goGmPay() {
        isPaySuccessTag = false
    }

    fun goPayMingPan() {
        payType = 0
        payMingPanAll(false, false)
    }

    fun goPayMingPanAndLiuNian() {
        payType = 1
        payMingPanAll(false, true)
    }

    /**
     * The VIP purchase goes through TrackerProvider with product "ljvip" instead of
     * mBellaLioController.
     */
    fun goPayVip() {
        TrackerProvider.openPage(activity as Activity?, "ljvip")
    }
}
