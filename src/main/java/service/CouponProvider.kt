package service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The user module's coupon list. */
interface CouponProvider : IProvider {
    fun openMyCoupons(context: Context)
}
