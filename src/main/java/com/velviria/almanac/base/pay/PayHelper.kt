/*
 * Launches GmPayActivity with prepared PayParams, reads its result back and looks up cached
 * prices. startPayForResult fills in the user ids and serialises the product list into
 * productString. It also selects VIP pricing for VIP users and packs everything into the intent.
 * handlePayResult must be called from onActivityResult and reacts only to REQUEST_CODE, so a
 * launch made with another code through startPayForResult is not handled there. getOriginalPrice
 * and getVipPrice search a JSON array stored in shared preferences under LINGJI_PRICE_KEY_SP.
 */
package com.velviria.almanac.base.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.model.PayParams

import oms.mmc.fu.utils.SpUtils
import oms.mmc.fu.utils.XuYuanUtil
import oms.mmc.pay.MMCPayController
import oms.mmc.util.DebugConfig

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import user.UserManager
import app.vip.VipManager
import channel.ChannelConfig

object PayHelper {
    //lingji_price_key_sp--key--sharedPreferences
    /** 金额获取成功后保存在sp 中的key  */
    private const val LINGJI_PRICE_KEY_SP = "lingji_price_key_sp"
    
    /**
     * 返回码
     */
    private const val REQUEST_CODE = 567
    
    val productIds = arrayOf(
            "0705001",
            "0705002",
            "0705003",
            "0705004",
            "0705005",
            "0705006"
    
    )
    
    val timeProductIds =
            arrayOf("cbg_goods_time_30day", "cbg_goods_time_90day", "cbg_goods_time_365day")
    
    val vipProductIds = arrayOf(
            "cbg_goods_time_30day_vip",
            "cbg_goods_time_90day_vip",
            "cbg_goods_time_365day_vip"
    )
    
    val thirdPartyProductIds = arrayOf("102310461", "102310462", "102310463")
    
    interface PayCallback {
        /**
         * 支付成功
         *
         * @param orderId 订单号
         */
        fun onSuccess(orderId: String)
        
        /**
         * 支付失败
         */
        fun onFail()
    }
    
    /** Keys of the coupons that apply to the fubi products (their product codes). */
    @JvmStatic
    fun getCouponKeys(): Array<String> = VipManager.productCodes

    @JvmStatic
    fun startPay(activity: Activity?, params: PayParams?) {
        // Uses REQUEST_CODE, the only request code that handlePayResult accepts, and sends no
        // service content or server id.
        startPayForResult(activity, params, REQUEST_CODE, null, null)
    }
    
    @JvmStatic
    fun startPayForResult(
            activity: Activity?,
            params: PayParams?,
            requestCode: Int,
            content: MMCPayController.ServiceContent? = null,
            serverId: String? = null) {
        
        // A null params throws IllegalArgumentException with this message before any field is
        // written.
        requireNotNull(params) { "payParams 不能为null" }
        val bundle = Bundle()
        val isDebug = DebugConfig.DEBUG
        // User ids are copied only when a user is logged in; otherwise they keep whatever the
        // caller set.
        if (UserManager.getInstance().getUserInfo() != null) {
            params.userId = UserManager.getInstance().getUserId()
            params.lingjiUserId = UserManager.getInstance().getUserInfo().userCenterId
        }
        // The products list is serialised to JSON text and then cleared, so the activity receives
        // it only as productString.
        if (params.products != null) params.productString = GsonUtils.toJson(params.products)
        params.products = null
        // A VIP user gets the vip price type and no VIP intro; every other case, including no
        // logged-in user, shows the intro.
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().isVip) { // 已经是 vip
            params.isShowVipIntro = false
            params.setPriceType("vip")
        } else {
            params.isShowVipIntro = true
        }
        if (!TextUtils.isEmpty(ChannelConfig.CHANNEL)) {
            PayParams.setChannelName(ChannelConfig.CHANNEL)
        }
        if (content != null) {
            bundle.putParcelable("data", content)
        }
        if (!TextUtils.isEmpty(serverId)) {
            bundle.putString("serverId", serverId)
        }
        bundle.putSerializable("com_velviria_pay_intent_params", params)
        val intent = Intent(activity, GmPayActivity::class.java)
        intent.putExtras(bundle)
        // With a null activity nothing is started; a launch exception is logged rather than
        // thrown.
        activity?.let {
            try {
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                DebugConfig.logError("PayParams", "开启支付Activity失败", e)
            }
        }
    }
    
    /**
     * for activity onActivityResult
     */
    @JvmStatic
    fun handlePayResult(requestCode: Int, resultCode: Int, data: Intent?, callback: PayCallback?) {
        // A different request code, a non-OK result or null data returns without calling either
        // callback method.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Status 2 means success; any other value, including the default 0 when the extra
                // is missing, leads to onFail.
                val payResultCode = data.getIntExtra("pay_status", 0)
                if (payResultCode == 2) {
                    // success
                    val orderId = data.getStringExtra("pay_order_data")
                    if (callback != null) {
                        try {
                            // An order id containing LAPP or FREE is passed on unchanged; any
                            // other is parsed as a JSON object and its id field is reported. A
                            // JSON error is only printed, so neither callback method runs.
                            if (orderId!!.contains("LAPP") || orderId.contains("FREE")) {
                                callback.onSuccess(orderId)
                            } else {
                                val orderJson = JSONObject(orderId)
                                callback.onSuccess(orderJson.getString("id"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // fail
                    callback?.onFail()
                }
            }
        }
    }
    
    /**
     * 获取商品的原价
     */
    fun getOriginalPrice(context: Context?, productId: String): String {
        // The cache is read as a JSON array of objects with product_id, original_price and vip
        // fields. An empty cache, no matching product or a parse error yields an empty string.
        val priceJson = SpUtils.get(context, LINGJI_PRICE_KEY_SP, "") as String
        if (!XuYuanUtil.isEmpty(priceJson)) {
            try {
                val jsonArray = JSONArray(priceJson)
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val product_id = jsonObject.getString("product_id")
                    if (productId == product_id) {
                        // Every occurrence of .0 is removed from the text, so an original_price of
                        // 68.0 becomes 68.
                        return jsonObject.getString("original_price").replace(".0", "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }
    
    /**
     * 获取商品的vip 价格
     */
    fun getVipPrice(context: Context?, productId: String): String {
        val priceJson = SpUtils.get(context, LINGJI_PRICE_KEY_SP, "") as String
        if (!XuYuanUtil.isEmpty(priceJson)) {
            try {
                val jsonArray = JSONArray(priceJson)
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val product_id = jsonObject.getString("product_id")
                    if (productId == product_id) {
                        // Same lookup as getOriginalPrice but reads the vip field, so a vip value
                        // of 38.0 is returned as 38.
                        return jsonObject.getString("vip").replace(".0", "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }
}
