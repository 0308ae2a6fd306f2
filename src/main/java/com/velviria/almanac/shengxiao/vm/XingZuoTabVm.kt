/*
 * Loads this year's zodiac fortune for either a blood type or a constellation and publishes the
 * result through LiveData. Each load shows loading, runs the request inside doIOResult and reports
 * success or error. postTabUpdate and postBloodTabUpdate turn a result into the one-item list in
 * itemsData, keeping the last item they built.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.consumeData
import com.velviria.almanac.coroutine.other.consumeError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.binder.XingzuoItemBinder
import com.velviria.almanac.shengxiao.binder.ZodiacSignBinder
import java.util.Calendar

class XingZuoTabVm : LoadingViewModel() {
    val xingZuoInfo = MutableLiveData<ShengXiaoYunShi.XingZuo?>()
    val bloodInfo = MutableLiveData<ShengXiaoYunShi.BloodType?>()
    val itemsData = MutableLiveData<List<Any>>(ArrayList())

    /**
     * Cached items: a later null update reuses them instead of emptying the list.
     */
    var xingzuoBinder: ZodiacSignBinder.ZodiacItem? = null
    var bloodBinder: XingzuoItemBinder.XingzuoItem? = null

    fun loadBloodData(animalsIndex: Int, bloodType: Int) {
        taskClear()
        loading()
        doUILaunch {
            // The request is made for the current calendar year, with bloodType passed as a named
            // argument.
            val result = doIOResult {
                ApiClient.getShengXiaoYunShi(
                    animalsIndex,
                    Calendar.getInstance().get(Calendar.YEAR),
                    arrayOf(9),
                    bloodType = bloodType
                )
            }.consumeData(dataConsumer {
                bloodInfo.value = it.animalsBlood
                // The value is set before loadingSuccess, so observers of bloodInfo already hold
                // the data when the loading state ends.
                loadingSuccess()
            })
            // The error consumer runs only when doIOResult produced a non-null result.
            result?.consumeError(pullErrorConsumer())
        }
    }

    fun loadShengXiaoData(animalsIndex: Int, constellation: Int) {
        taskClear()
        loading()
        doUILaunch {
            val result = doIOResult {
                ApiClient.getShengXiaoYunShi(
                    animalsIndex,
                    Calendar.getInstance().get(Calendar.YEAR),
                    arrayOf(10),
                    constellation = constellation
                )
            }.consumeData(dataConsumer {
                // A null animalsConstellation is stored as is, which clears xingZuoInfo.
                xingZuoInfo.value = it.animalsConstellation
                loadingSuccess()
            })
            result?.consumeError(pullErrorConsumer())
        }
    }

    /**
     * With null data the previous xingzuoBinder is shown again, or the list stays empty if none
     * was ever built.
     */
    fun postTabUpdate(data: ShengXiaoYunShi.XingZuo?) {
        itemsData.value = arrayListOf<Any>().apply {
            clear()
            if (data != null) {
                xingzuoBinder = ZodiacSignBinder.ZodiacItem(data)
            }
            xingzuoBinder?.let { add(it) }
        }
    }

    fun postBloodTabUpdate(data: ShengXiaoYunShi.BloodType?) {
        itemsData.value = arrayListOf<Any>().apply {
            clear()
            if (data != null) {
                bloodBinder = XingzuoItemBinder.XingzuoItem(data)
            }
            bloodBinder?.let { add(it) }
        }
    }
    /**
     * Three fixed tabs with ids 0 to 2 for the overall, male and female texts.
     */
    val selvoVikTabs: List<SelvoVikTabVm.SelvoVikTabData> = arrayListOf(
        SelvoVikTabVm.SelvoVikTabData(
            0,
            R.string.shengxiao_total_selvovik,
        ),
        SelvoVikTabVm.SelvoVikTabData(
            1,
            R.string.shengxiao_male_selvovik,
        ),
        SelvoVikTabVm.SelvoVikTabData(
            2,
            R.string.shengxiao_female_selvovik,
        )
    )
}
