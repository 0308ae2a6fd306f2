/*
 * Gives VIP screens the store price of the VIP product and the number of free unlocks left, and
 * uploads a record when an unlock is used. Price lookups go through BillingManager and
 * SkuInfoHelper. The unlock count and the upload go through FreeUnlockApi and run only while the
 * view model has an activity.
 */
package oms.mmc.fortunetelling.independent.elrevan.viewmodel

import android.app.Activity
import billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import freeunlock.FreeUnlockApi
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortunetelling.independent.base.utils.PriceConverter
import app.vip.VipManager
import skuinfo.SkuInfoHelper

class VipUseViewModel : BaseViewModel() {



    val vipManager: VipManager by lazy { VipManager }



    /**
     * 获取GM后台价格
     */
    fun getGmPrice(callBack: (price: String) -> Unit) {
        val strings = listOf("elrevan_vip_pay")
        // The callback runs once for each non-null SKU in the returned list, so several SKUs
        // produce several calls.
        BillingManager.getInstance().querySkuDetails(activity as Activity?, strings) { _: BillingResult, skuDetailsList: List<SkuDetails?> ->
            for (sku in skuDetailsList) {
                if (sku != null) {
                    val data = SkuInfoHelper.getPriceInfo(sku)
                    //获取id对应的价格
                    var priceText = ""
                    // Only the elrevan_vip_pay SKU gets its micros amount converted and appended.
                    // Any other SKU is reported with data.first alone.
                    if (sku.sku == "elrevan_vip_pay") {
                        priceText = PriceConverter.convertMicrosToFloat(
                            data.second
                        ).toString()
                    }
                    callBack(data.first + priceText)

                }
            }
        }
    }

    /**
     * 获取会员解锁次数
     */
    fun getVipFreeUnlockTime(callBack: (count: Int) -> Unit) {
        // With no activity attached, nothing is fetched and the callback never runs.
        activity?.let { t ->
            FreeUnlockApi.fetchVipData {
                callBack(it.surplus_count)
            }
        }
    }

    /**
     * 会员解锁云端上传
     */
    fun uploadVipFreeUnlockTime(recordId: String) {
        activity?.let { t ->
            FreeUnlockApi.upload(t, recordId) {

            }
        }
    }


}
