package com.velviria.almanac.user.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.manager.CouponManager
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.user.R
import com.velviria.almanac.util.res.ResourceUtils
import user.UserManager

/**
 * The user's coupons, all in one load from CouponManager.
 */
class CouponVm : LoadingViewModel() {

    val itemListData = MutableLiveData<List<CouponModel>>()

    /**
     * isRefresh is true for every call (there is no paging); isPull is true when the pull-to-refresh
     * header is showing, so the full-screen loading state is not shown.
     */
    fun loadData(context: Context, isRefresh: Boolean, isPull: Boolean) {
        if (!isPull) loading()
        CouponManager.requestCoupons { ok, list ->
            if (ok) {
                itemListData.value = list?.toList() ?: emptyList()
                pullSuccess(isRefresh, list.isNullOrEmpty(), false)
            } else {
                // Signed out, CouponManager answers at once with no list: the status view says to sign in.
                val tip = if (UserManager.getInstance().getUserInfo() == null) R.string.user_coupon_login_tip else R.string.base_status_error
                pullError(itemListData.value?.isNotEmpty() == true, false, 0, ResourceUtils.getString(tip))
            }
        }
    }
}
