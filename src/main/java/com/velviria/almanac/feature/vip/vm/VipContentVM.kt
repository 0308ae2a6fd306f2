/*
 * Backs the VIP content screen. It turns a service's expiry time into display text and loads an ad
 * block list into itemListData, reporting loading success or error through the base view model.
 */
package com.velviria.almanac.feature.vip.vm

import android.view.View

import androidx.lifecycle.MutableLiveData

import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.feature.R
import com.velviria.almanac.mvvm.LoadingViewModel

import oms.mmc.repository.dto.model.AdBlockModel

class VipContentVM : LoadingViewModel() {
    val itemListData = MutableLiveData<List<AdBlockModel>>()

    /**
     * Returns empty text for a null service. Otherwise it returns either the long-validity string
     * or the expiry date as yyyy/MM/dd inside the date template.
     */
    fun formatVipDate(serviceBean: ServiceModel?): String {
        if (serviceBean == null) {
            return ""
        }
        // expiredAt is in seconds, hence the scaling to milliseconds. An already expired service
        // gives a negative value and still shows its date.
        val expireAt = serviceBean.expiredAt * 1000L - System.currentTimeMillis()
        //大于10年显示终身有效
        if (expireAt >= 365L * 10 * 24 * 60 * 60 * 1000) {
            return ToastUtils.getString(R.string.vip_date_expired_long)
        }
        val dateString = formatMillis(serviceBean.expiredAt * 1000, "yyyy/MM/dd")
        return String.format(
            ToastUtils.getString(R.string.vip_date_expired), dateString
        )
    }

    fun loadPageData() {
        ApiClient.loadAd("337") {
            if (it == null) {
                loadingError()
            } else {
                // Reuses the current list when it is mutable and replaces its contents, then sets
                // it back so observers are notified.
                val items = itemListData.value as? MutableList ?: mutableListOf()
                items.clear()
                items.addAll(it.data)
                itemListData.value = items
                loadingSuccess()
            }
        }
    }

    fun onLoginClick(view: View) {
    }
}
