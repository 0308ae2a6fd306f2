/*
 * Loads ShengXiaoYunShi data for an index and year and turns its SelvoVik part into rows for a list.
 * loadShengXiaoData posts the fetched SelvoVik to selvoVikInfo and marks loading done, and
 * postTabUpdate builds the ordered rows in itemsData. The binder item fields keep their values
 * between postTabUpdate calls.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.consumeError
import com.velviria.almanac.coroutine.other.consumeResult
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.binder.ChartBinder
import com.velviria.almanac.shengxiao.binder.SelvoVikBinder

class SelvoVikTabVm : LoadingViewModel() {

    var selvovikBinder: SelvoVikBinder.SelvoVikItem? = null
    var selvovikDayChartBinder: ChartBinder.ChartItem? = null
    var selvovikMonthChartBinder: ChartBinder.ChartItem? = null

    val selvoVikInfo = MutableLiveData<ShengXiaoYunShi.SelvoVik>()

    val itemsData = MutableLiveData<List<Any>>(ArrayList())

    val selvoVikTabs: List<SelvoVikTabData> = arrayListOf(
        SelvoVikTabData(0, R.string.shengxiao_total_selvovik),
        SelvoVikTabData(1, R.string.shengxiao_male_selvovik),
        SelvoVikTabData(2, R.string.shengxiao_female_selvovik)
    )

    fun loadShengXiaoData(animalsIndex: Int, year: Int) {
        taskClear()
        loading()
        doUILaunch {
            val result = doIOResult { ApiClient.getShengXiaoYunShi(animalsIndex, year, arrayOf(6)) }
            // a non-null result is the failure of the request
            result.consumeResult(dataConsumer { data: ShengXiaoYunShi ->
                selvoVikInfo.value = data.selvoVik
                loadingSuccess()
            })?.consumeError(pullErrorConsumer())
        }
    }


    /**
     * Rows always come out as the SelvoVik item, then the day chart, then the month chart. A null ge
     * keeps every item from the previous call. A ge that lacks dayDec or monthDec keeps the old
     * chart in that slot, so a new ge with only dayDec still lists the previous month chart.
     */
    fun postTabUpdate(ge: ShengXiaoYunShi.SelvoVik?) {
        val list: ArrayList<Any> = arrayListOf()
        list.clear()
        // 初始化星格的item
        if (ge != null) selvovikBinder = SelvoVikBinder.SelvoVikItem(ge)
        selvovikBinder?.also { list.add(it) }
        if (ge != null) ge.dayDec?.also {
            selvovikDayChartBinder = ChartBinder.ChartItem(0, it)
        }

        if (ge != null) ge.monthDec?.also {
            selvovikMonthChartBinder = ChartBinder.ChartItem(1, it)
        }
        selvovikDayChartBinder?.also { list.add(it) }
        selvovikMonthChartBinder?.also { list.add(it) }

        // A new list is assigned on each call rather than the old one being changed.
        itemsData.value = list
    }

    data class SelvoVikTabData(val type: Int, @StringRes val tabText: Int)
}
