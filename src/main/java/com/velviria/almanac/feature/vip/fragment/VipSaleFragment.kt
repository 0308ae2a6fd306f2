/*
 * Shows a VIP purchase screen. On first display it shows a loading state and asks the view model
 * to load sale data. Each time that data arrives, each pay point's price is set to a fixed
 * per-language default and then replaced by the store's formatted price when the billing query
 * succeeds. initBinding builds three multi-type adapters, for perks, products and a page section,
 * and passes them with the view model to the data binding layout. Product clicks and selection
 * checks both go through the view model's selectProduct, while both buy areas start payment
 * through goVipPay.
 */
package com.velviria.almanac.feature.vip.fragment

import analytics.Analytics
import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.view.SvgaFixImageView
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipFmVipSaleBinding
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.feature.vip.bean.VipWeal
import com.velviria.almanac.feature.vip.binder.VipProductBinder
import com.velviria.almanac.feature.vip.binder.VipWealBinder
import com.velviria.almanac.feature.vip.vm.VipSaleVM
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.util.AlmanacRemoteConfig
import config.AppConfig
import sale.SaleModeSwitch
import oms.mmc.bcpage.util.BCPageCommonHelper
import web.WebHelper

class VipSaleFragment : BaseBindingFragment<VipFmVipSaleBinding>() {
    /**
     * Obtained through viewModels(), so the loaded sale data outlives view recreation; initViews
     * checks it for null before loading.
     */
    private val vipSaleVm by viewModels<VipSaleVM>()

    // 订阅商品取最后一个定价阶段的价格，一次性商品取一次性购买价格
    private fun getProductFormatPriceInfo(productDetails: ProductDetails): String {
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            val subOfferDetailList = productDetails.subscriptionOfferDetails
            // Only the first subscription offer is used. Its last pricing phase gives the text, so
            // phases [free trial, $9.99 per month] yield "$9.99".
            if (!subOfferDetailList.isNullOrEmpty() && subOfferDetailList.size > 0) {
                val first = subOfferDetailList[0]
                val pricingPhaseList = first.pricingPhases.pricingPhaseList
                if (pricingPhaseList.size > 0) {
                    return pricingPhaseList[pricingPhaseList.size - 1].formattedPrice
                }
            }
        } else {
            val productDetailsParamsList = productDetails.oneTimePurchaseOfferDetails
            if (productDetailsParamsList != null) {
                return productDetailsParamsList.formattedPrice
            }
        }
        // Empty text is returned when no offer or phase exists, and the callback in initPrice
        // writes it over the default price.
        return ""
    }

    /**
     * Read once when the fragment is constructed, so initPrice keeps using this index for the
     * fragment's lifetime.
     */
    private val languageCode = AppConfig.languageIndex

    // 先按语言设置默认价格，查询到商品价格后再覆盖
    private fun initPrice() {
        // Defaults are written in place into the pay_point items of the current LiveData value,
        // and the safe calls skip everything while that value is null. Indexes other than 2 and 3
        // get empty strings until the billing query fills them.
        if (languageCode == 2) {
            vipSaleVm.vipSaleData.value?.pay_point?.get(0)?.amount = "$9.9"
            vipSaleVm.vipSaleData.value?.pay_point?.get(2)?.amount = "$89"
            vipSaleVm.vipSaleData.value?.pay_point?.get(1)?.amount = "$99"
        } else if (languageCode == 3) {
            vipSaleVm.vipSaleData.value?.pay_point?.get(0)?.amount = "$40"
            vipSaleVm.vipSaleData.value?.pay_point?.get(2)?.amount = "$270"
            vipSaleVm.vipSaleData.value?.pay_point?.get(1)?.amount = "$280"
        } else {
            vipSaleVm.vipSaleData.value?.pay_point?.get(0)?.amount = ""
            vipSaleVm.vipSaleData.value?.pay_point?.get(2)?.amount = ""
            vipSaleVm.vipSaleData.value?.pay_point?.get(1)?.amount = ""
        }

        val skuList = arrayOf("vip_month", "vip_year", "vip_permanent")
        // The callback treats list[0], list[1] and list[2] as month, year and permanent. It
        // overwrites only when the response code is 0 and exactly three products come back;
        // otherwise the defaults stay.
        BillingManager.getInstance().querySkuDetailsAsync(context as Activity?, skuList.toList()) { billingResult, list ->
            if (billingResult.responseCode == 0 && list.size == 3) {
                val priceMonth = getProductFormatPriceInfo(list[0])
                val priceYear = getProductFormatPriceInfo(list[1])
                val pricePermanent = getProductFormatPriceInfo(list[2])
                vipSaleVm.vipSaleData.value?.pay_point?.get(0)?.amount = priceMonth
                vipSaleVm.vipSaleData.value?.pay_point?.get(1)?.amount = priceYear
                vipSaleVm.vipSaleData.value?.pay_point?.get(2)?.amount = pricePermanent
            }
        }
    }

    private fun loadData() {
        // The retry button set in initViews calls this again, so each retry shows the loading text
        // before the request.
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        vipSaleVm.loadData()
    }

    /**
     * Each buy area gets its own SvgaFixImageView sized to fill it, and both play the same asset.
     */
    fun initPayAnim() {
        // 添加动态加载的 SVGA
        val svgImageView2 = context?.let { SvgaFixImageView(it) }
        viewBinding.BuyLayout.addView(svgImageView2, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        svgImageView2?.loadSvga("vip_buy2.svga")

        val svgImageView3 = context?.let { SvgaFixImageView(it) }
        viewBinding.BuyLayout2.addView(svgImageView3, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        svgImageView3?.loadSvga("vip_buy2.svga")
    }

    override fun initViews() {
        Analytics.onEvent(context, "V213_vip_buy_show", "会员_付费页面")
        // Loading happens only when the view model holds no data, so a recreated view reuses the
        // retained result.
        if (vipSaleVm.vipSaleData.value == null) loadData()

        viewBinding.ivBack.setOnClick {
            activity?.onBackPressed()
        }
        viewBinding.stateView.setOnRetryClickListener { loadData() }
        // Every emission reruns initPrice, which resets the defaults and issues a new billing
        // query.
        vipSaleVm.vipSaleData.observe(this) {
            initPrice()
        }
        // Both buy areas start the same payment with the hosting activity; only the logged event
        // name differs.
        viewBinding.BuyLayout.setOnClick {
            vipSaleVm.goVipPay(requireActivity())
            Analytics.onEvent(context, "V213_vip_buy_point_click_one", "会员_购买按钮会员_点击1")
        }
        viewBinding.BuyLayout2.setOnClick {
            vipSaleVm.goVipPay(requireActivity())
            Analytics.onEvent(context, "V213_vip_buy_point_click_two", "会员_购买按钮会员_点击2")
        }
        viewBinding.btnVipProtocol.setOnClick {
            val url ="https://protocol.app.example/vip.html"
            WebHelper.openUrl(url)
        }
        initPayAnim()
    }

    override fun initBinding(binding: VipFmVipSaleBinding) {
        // The sale mode switch is set from remote config before any adapter is built.
        SaleModeSwitch.setEnabled(AlmanacRemoteConfig.isVipPriceVisible("true"))
        val bcpHelper = BCPageCommonHelper
        val wealAdapterWrapper = BaseMultiTypeAdapter().also {
            it.register(VipWeal::class.java, VipWealBinder { data ->
                vipSaleVm.selectWeal.value = data
            })
        }
        val productAdapterWrapper = BaseMultiTypeAdapter().also {
            it.register(VipProduct::class.java, VipProductBinder(object : VipProductBinder.ItemAction {
                // Selection is matched by pay_point, so the binder marks any product whose
                // pay_point equals that of the product stored in selectProduct.
                override fun isSelected(data: VipProduct) = vipSaleVm.selectProduct.value?.pay_point == data.pay_point

                override fun onItemClick(data: VipProduct) {
                    vipSaleVm.selectProduct.value = data
                    Analytics.onEvent(context, "V213_vip_buy_point_click", data.title)
                }
            }))
        }
        val pageAdapterWrapper = BaseMultiTypeAdapter()
        // This adapter's binders come from BCPageCommonHelper, registered with the default page
        // config.
        bcpHelper.registerBCPageCommonViewBinder(requireActivity(), pageAdapterWrapper, getDefaultPageConfig())

        binding.vm = vipSaleVm
        binding.wealAdapter = wealAdapterWrapper
        binding.productAdapter = productAdapterWrapper
        binding.pageAdapter = pageAdapterWrapper
    }
}
