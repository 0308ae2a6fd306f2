package service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/** The VIP purchase page. */
interface VipPayProvider : IProvider {
    fun openVipPay(activity: Activity)
}
