/*
 * Loads zodiac pairing and ranking data through ApiClient on an IO task and publishes the results
 * as LiveData for list-based screens. loadShengXiaoData fetches a pairing and hands it to
 * postUpdate, which turns its descriptions into ordered list items in itemsData. loadPaiHangData
 * stores the ranking in paiHangData, and postPaiHangUpdate builds paiHangItemsData from a detail
 * list. Each load first calls taskClear and loading, then loadingSuccess on data or
 * pullErrorConsumer on an error.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.consumeData
import com.velviria.almanac.coroutine.other.consumeError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.binder.PaiHangMoreBinder
import com.velviria.almanac.shengxiao.binder.PeiDuiFenXiBinder
import com.velviria.almanac.shengxiao.binder.PeiDuiGoodBadBinder
import com.velviria.almanac.shengxiao.binder.PeiduiTagBinder
import com.velviria.almanac.shengxiao.binder.PeiduiZhinanBinder
import com.velviria.almanac.shengxiao.binder.SelvovikItemBinder
import java.util.ArrayList
import java.util.Calendar

class ShengXiaoPeiDuiVm: LoadingViewModel() {
     val itemsData = MutableLiveData<List<Any>>(mutableListOf())
    val peiDuiInfo = MutableLiveData<ShengXiaoYunShi.PeiDui?>()

    val paiHangItemsData = MutableLiveData<List<Any>>(mutableListOf())
    val paiHangData = MutableLiveData<ShengXiaoYunShi.PaiHang?>()

    val tabs = MutableLiveData<List<PaiHangTab>>(mutableListOf())
    /**
     * Rebuilds the list from scratch on each call, so no items remain from an earlier pairing; a
     * null pairing sets peiDuiInfo to null and publishes an empty list. Items are added as tag,
     * then analysis, then good/bad, then guide.
     */
    private fun postUpdate(dui: ShengXiaoYunShi.PeiDui?) {
        peiDuiInfo.value = dui
        val items = mutableListOf<Any>()
        items.clear()
        val tag = dui?.let {
            PeiduiTagBinder.PeiduiTagItem(it)
        }
        if (tag != null) {
            items.add(tag)
        }

        val fenxi = mutableListOf<ShengXiaoYunShi.PeiDuiDec>()
        var yuqian: ShengXiaoYunShi.PeiDuiDec? = null
        val goodBad = mutableListOf<ShengXiaoYunShi.PeiDuiDec>()
        dui?.dec?.forEach {
            // Titles must match exactly. Both "优点" and "缺点" go into one good/bad item, and if
            // several guide entries arrive only the last is kept. Every other entry goes to the
            // analysis item in arrival order.
            when (it.title) {
                "优点", "缺点" -> {
                    goodBad.add(it)
                }
                "感情建议指南" -> {
                    yuqian = it
                }
                else -> {
                    fenxi.add(it)
                }
            }
        }
        if (fenxi.isNotEmpty())
            items.add(PeiDuiFenXiBinder.PeiDuiFenXiData(fenxi))
        if (goodBad.isNotEmpty())
            items.add(PeiDuiGoodBadBinder.PeiDuiGoodBadData(goodBad))
        if (yuqian != null) {
            // yuqian is a var assigned inside the lambda, so Kotlin cannot smart-cast it after the
            // null check; the elvis return only satisfies the type.
            items.add(PeiduiZhinanBinder.PeiduiZhinanItem(yuqian ?: return))
        }

        itemsData.value = items
    }

    fun loadPaiHangData(animalsIndex: Int) {
        taskClear()
        loading()
        doUILaunch {
            val result = doIOResult {
                // The ranking request always uses the current calendar year and type 13 only.
                val year = Calendar.getInstance().get(Calendar.YEAR)
                ApiClient.getShengXiaoYunShi(animalsIndex, year, arrayOf(13))
            }
            val error = consumeData(result, dataConsumer {
                paiHangData.value = it.paiHang
                loadingSuccess()
            })
            if (error != null) {
                consumeError(error, pullErrorConsumer())
            }
        }
    }
    fun loadShengXiaoData(animalsIndex: Int, type: Array<Int>, year: Int, itsAnimalsIndex: Int? = null) {
        taskClear()
        loading()
        doUILaunch {
            val result = doIOResult {
                // A lone type 0 is widened, so [0] is sent as [0, 1]. Any other array, such as [0,
                // 2] or [1], is sent unchanged.
                val types = if (type.size == 1 && type[0] == 0) {
                    arrayOf(type[0], 1)
                } else {
                    type
                }
                ApiClient.getShengXiaoYunShi(
                    animalsIndex,
                    year,
                    types,
                    itsAnimalsIndex = itsAnimalsIndex
                )
            }
            val error = consumeData(result, dataConsumer {
                postUpdate(it.peiDui)
                loadingSuccess()
            })
            if (error != null) {
                consumeError(error, pullErrorConsumer())
            }
        }
    }

    /**
     * A null list leaves out the detail item, but the icon item with the indices 0 through 11 is
     * always appended last.
     */
    fun postPaiHangUpdate(list: List<ShengXiaoYunShi.PaiHangDetail>?) {
        val items = mutableListOf<Any>()
        items.clear()
        if (list != null) {
            items.add(SelvovikItemBinder.SelvovikItem(list))
        }
        items.add(PaiHangMoreBinder.IconData(ArrayList<Int>().apply {
            for(i in 0 until 12) {
                add(i)
            }
        }))
        paiHangItemsData.value = items
    }

    data class PaiHangTab(val type: Int, val tabText: String)
}
