/*
 * Fetches ShengXiaoYunShi for one animal index and year, and publishes only its todayYunShi part
 * to yunshiInfo.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.BaseWidgetViewModel

class ShengXiaoConfigVm : BaseWidgetViewModel() {
    val yunshiInfo = MutableLiveData<ShengXiaoYunShi.DayYunShi>()
    fun loadShengXiaoData(animalsIndex: Int, year: Int) {
        doUILaunch {
            // Because of the safe call, the error consumer is attached only when handleResult
            // returns a non-null value.
            doIOResult { ApiClient.getShengXiaoYunShi(animalsIndex, year, arrayOf(0, 1)) }.handleResult(dataConsumer {
                yunshiInfo.value = it.todayYunShi
                // yunshiInfo is set before loadingSuccess runs.
                loadingSuccess()
            })?.handleError(pullErrorConsumer())
        }
    }
}
