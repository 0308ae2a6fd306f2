/*
 * Keeps one cached coupon list in this object: requestCoupons asks for the current user's coupons,
 * CouponListCallback refills the cache on success, and findCouponByKey searches that cache, so
 * lookups give null until a request has succeeded. formatCouponValue and getRemainingDays work on
 * a single coupon and do not touch the cache.
 */
package com.velviria.almanac.manager

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.GsonResponseParser
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.util.DateUtil
import com.velviria.almanac.utils.Utils
import http.HttpResponse
import user.UserManager

import java.lang.reflect.Type
import java.text.DecimalFormat

object CouponManager {
    /**
     * Null before any successful response and reset to null when no user is logged in; the
     * callback hands this same list instance to callers.
     */
    private var couponList: MutableList<CouponModel>? = null

    /**
     * 根据key查找优惠券
     * 取第一个适用模块的code做匹配
     */
    fun findCouponByKey(couponKey: String): CouponModel? {
        try {
            // The return inside let exits the method with the first coupon in list order whose
            // first scope code is a substring of the key, e.g. code "abc" matches key "x_abc_1".
            couponList?.let { list ->
                return list.find {
                    val scope = CalendarExt.getOrNull(it.moduleScopes, 0)
                    scope != null && couponKey.contains(scope.moduleCode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 格式化优惠券额度 例如: 20元,7.8折
     */
    fun formatCouponValue(coupon: CouponModel): String {
        try {
            val couponType = coupon.type
            // The "0.##" pattern drops trailing zeros, so save 20 with maxSave 30 gives "20元", and
            // discount 78 gives 78 / 10 = 7.8, shown as "7.8折".
            val df = DecimalFormat("0.##")
            if ("random" == couponType) {
                // 随机优惠, 取 save和 maxSave 中更小的那个值
                return df.format(Math.min(coupon.save.toFloat(), coupon.maxSave.toFloat())) + "元"
            } else if ("discount" == couponType) {
                // 折扣优惠 取discount字段
                return df.format(if (coupon.discount != 0.0f) coupon.discount.toFloat() / 10.0f else 0.0f) + "折"
            } else if ("save" == couponType) {
                // 满减优惠, 取 save和 maxSave 中更小的那个值
                return df.format(Math.min(coupon.save.toFloat(), coupon.maxSave.toFloat())) + "元"
            }
            // Any other type, like any exception while reading fields, produces an empty string.
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun requestCoupons(callback: ((Boolean, MutableList<CouponModel>?) -> Unit)?) {
        val user = UserManager.getInstance().getUserInfo()
        if (user != null) {
            val type = object : TypeToken<List<CouponModel>>(){}.type
            PayHeaderBuilder.getCouponListRequest(Utils.getApp(), "prize", user.userId, "4", "", "", "").execute(CouponListCallback(type, callback))
        } else {
            // Without a user no request is sent; the cache is cleared and the caller is told it
            // failed.
            couponList = null
            callback?.invoke(false, null)
        }
    }

    class CouponListCallback : GsonResponseParser<List<CouponModel>> {
        private var callback: ((Boolean, MutableList<CouponModel>?) -> Unit)? = null
        constructor(type: Type?, callback: ((Boolean, MutableList<CouponModel>?) -> Unit)?): super(type) {
            this.callback = callback
        }

        override fun onError(response: HttpResponse<List<CouponModel>>?) {
            super.onError(response)
            callback?.invoke(false, null)
        }

        override fun onSuccess(response: HttpResponse<List<CouponModel>>?) {
            // The cache is emptied before the body is checked, so a success with no body leaves an
            // empty list and reports false.
            if (couponList == null) {
                couponList = mutableListOf()
            } else {
                couponList?.clear()
            }

            val couponList1 = response?.getBody() as List<CouponModel>?
            couponList1?.let {
                couponList?.addAll(it)
                callback?.invoke(true, couponList)
            } ?: run {
                callback?.invoke(false, null)
            }
        }
    }

    /**
     * 计算 优惠券还有几天过期
     */
    fun getRemainingDays(couponModel: CouponModel?): Int {
        return DateUtil.daysUntil(couponModel?.expiredAt, "")
    }
}
