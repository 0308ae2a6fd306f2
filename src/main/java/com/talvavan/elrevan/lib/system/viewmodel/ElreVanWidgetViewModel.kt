/*
 * Fetches today's daily reading for one stored record and hands it to observers through
 * yunshiData. getElreVanYunShiData builds a dailyYunCheng request on ZiWeiCoreRequestManager from
 * the current date and the record's name, birthday and gender. On success the callback posts only
 * the dailyYunCheng part of the reply. Errors post nothing, so observers keep their last value.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import callback.JsonCallback
import com.talvavan.pay.model.RecordModel
import com.talvavan.elrevan.lib.system.utils.YunShiTimeUtils
import com.velviria.almanac.mvvm.LoadingViewModel
import http.HttpResponse
import java.util.Calendar
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiRequestType

class ElreVanWidgetViewModel : LoadingViewModel() {
    /**
     * Filled only from the request callback, and postValue allows that from any thread.
     */
    val yunshiData = MutableLiveData<ZiWeiDailyYunChengBean>()

    fun getElreVanYunShiData(context: Context?,elreVanConfig: RecordModel?) {
        val instance = Calendar.getInstance()
        val year = instance[Calendar.YEAR]
        // Calendar.MONTH counts from zero, so March reads as 2 and becomes 3 here.
        val month = instance[Calendar.MONTH] + 1
        val day = instance[Calendar.DAY_OF_MONTH]
        // Drops the last four characters, so a 12-character birthday keeps its first 8. A null
        // record or birthday sends null.
        val birthdayStr = elreVanConfig?.birthday?.let { it.substring(0, it.length - 4) }
        // A null record and a null isMale both fall to "female".
        val gender = if (elreVanConfig?.isMale == true) "male" else "female"
        val yunShiTime = YunShiTimeUtils.getYunShiTime(year, month, day)
        ZiWeiCoreRequestManager.getInstance()
            .request(
                context,
                elreVanConfig?.name, birthdayStr,
                gender, 0, -1,
                yunShiTime,
                ZiWeiRequestType.dailyYunCheng.toString(),
                YunShiTabViewModel.Companion.javaClass.name
            )
            .execute(object : JsonCallback<ZiWeiDataBean>() {
                override fun onError(response: HttpResponse<ZiWeiDataBean>) {
                    super.onError(response)
                }

                override fun onSuccess(response: HttpResponse<ZiWeiDataBean>) {
                    val data = response.body()?.data

                    data?.let {
                        //通知
                        yunshiData.postValue(it.dailyYunCheng)
                    }
                }

                // Cached replies go through onSuccess too, so they update yunshiData the same way
                // network replies do.
                override fun onCacheSuccess(response: HttpResponse<ZiWeiDataBean>) {
                    super.onCacheSuccess(response)
                    onSuccess(response)
                }
            })
    }
}
