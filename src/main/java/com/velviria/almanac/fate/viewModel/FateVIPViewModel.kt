/*
 * Builds the VIP plan choices from billing product details, loads the page's ad blocks and passes
 * the chosen plan on to payment. getPayPoints turns each queried subscription into a
 * FateVIPProduct, posts the list to payPoints and its first entry to selectProduct, and drives the
 * inherited loading state. goVipPay acts only once selectProduct holds a plan with a pay point.
 */
package com.velviria.almanac.fate.viewModel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.event.PayEvent
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.mvvm.LoadingViewModel
import java.util.Arrays
import oms.mmc.repository.dto.model.AdBlockModel
import de.greenrobot.event.EventBus
import pricing.getPriceAndAmount

class FateVIPViewModel : LoadingViewModel() {
    companion object {
        const val VIP_YEAR_SUB = "baziyear"
        const val VIP_MONTH_SUB = "bazithreemonth"

        const val PAY_POINT_VIP_YEAR = "102310489"
        const val PAY_POINT_VIP_MONTH = "102310488"
    }

    var tipVIPProduct: FateVIPProduct? = null
    val selectProduct = MutableLiveData<FateVIPProduct>()
    var payPoints = MutableLiveData<List<FateVIPProduct>>()
    val pageItems = MutableLiveData<List<AdBlockModel>>()

    /**
     * For a subscription, returns the formattedPrice of the first offer's last pricing phase, so
     * phases [A, B] give B's price; otherwise it returns the one-time offer's price. A missing
     * offer or phase gives an empty string.
     */
    fun getProductFormatPriceInfo(productDetail: ProductDetails): String {
        return if (productDetail.productType == "subs") {
            productDetail.subscriptionOfferDetails?.let {
                if (it.isNotEmpty()) {
                    val offerDetails = it[0]
                    offerDetails.pricingPhases.pricingPhaseList.let { listPricingPhase ->
                        if (listPricingPhase.isNotEmpty()) {
                            listPricingPhase[listPricingPhase.size - 1].formattedPrice
                        } else ""
                    }
                } else ""
            } ?: ""
        } else productDetail.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
    }

    fun goVipPay(activity: Activity) {
        // Returns when no product is selected or its pay point is null or empty.
        if (selectProduct.value?.pay_point?.isEmpty() != false) {
            return
        }
        // Payment is not started here: a PayEvent carrying the pay point and true is posted for an
        // EventBus subscriber to handle.
        EventBus.getDefault().post(PayEvent(selectProduct.value?.pay_point, true))
    }

    fun loadPageData() {
        ApiClient.getAdData("393") {
            // A null response is ignored without touching the loading state or pageItems.
            if (it == null) return@getAdData
            val list = mutableListOf<AdBlockModel>()
            list.addAll(it.data)
            pageItems.value = list
        }
    }

    fun getPayPoints(context: Context?) {
        loading()
        val productCodes = arrayOf(VIP_YEAR_SUB, VIP_MONTH_SUB)
        // context must be an Activity or null; any other Context fails this cast.
        BillingManager.getInstance().queryProducts(context as Activity?, Arrays.asList(*productCodes)) { billingResult, productDetails ->
            doUILaunch {
                // Only a zero response code builds the list; every other code reports a loading
                // error.
                if (billingResult.responseCode == 0) {
                    try {
                        val currentProductList = mutableListOf<FateVIPProduct>()
                        for (it in productDetails) {
                            val priceAndAmount = getPriceAndAmount(it)
                            val feToolProduct = FateVIPProduct()
                            feToolProduct.amount = priceAndAmount.second.toString()
                            var originPrice = getProductFormatPriceInfo(it)
                            if (originPrice.contains(".")) {
                                // Keeps only the text before the first dot, so a formatted price
                                // of 12.99 becomes 12; this text fills desc, price and
                                // formatPrice.
                                originPrice = originPrice.substring(0, originPrice.indexOf(".", 0))
                            }
                            if (VIP_YEAR_SUB == it.productId) {
                                feToolProduct.desc = context?.getString(R.string.fate_vip_product_year, originPrice)
                                feToolProduct.pay_point = PAY_POINT_VIP_YEAR
                                feToolProduct.price = "${originPrice}/年"
                                feToolProduct.formatPrice = originPrice
                                currentProductList.add(feToolProduct)
                            } else {
                                feToolProduct.desc = context?.getString(R.string.fate_vip_product_season, originPrice)
                                feToolProduct.pay_point = PAY_POINT_VIP_MONTH
                                feToolProduct.price = "${originPrice}/季度"
                                feToolProduct.formatPrice = originPrice
                                tipVIPProduct = feToolProduct
                                // the season product is listed first and becomes the default selection
                                currentProductList.add(0, feToolProduct)
                            }
                        }
                        if (currentProductList.isNotEmpty())
                            selectProduct.postValue(currentProductList[0])
                        payPoints.postValue(currentProductList)
                        loadingSuccess()
                    } catch (e: Exception) {
                        loadingError()
                    }
                } else {
                    loadingError()
                }
            }
        }
    }
}
