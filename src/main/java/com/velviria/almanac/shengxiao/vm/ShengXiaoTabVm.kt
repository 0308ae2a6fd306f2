/*
 * Builds and publishes the item list for one tab of animal fortune data. loadShengXiaoData
 * requests data for an animal index and year, then uses currentType to pick which period's part
 * fills the score and analysis binder fields. loadPageData fetches a set of blocks into
 * pageListData. Both paths end in postUpdate, which rebuilds the whole list from the current
 * fields and blocks. Because of that, the section order stays the same whichever response arrives
 * first.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYear
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.onError
import com.velviria.almanac.coroutine.other.onSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.binder.ShengXiaoPeiDuiBinder
import com.velviria.almanac.shengxiao.binder.ShengXiaoSelvoVikBinder
import com.velviria.almanac.shengxiao.binder.ShengXiaoYearsBinder
import com.velviria.almanac.shengxiao.binder.YunShiBinder
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder

import oms.mmc.repository.dto.model.AdBlockModel

class ShengXiaoTabVm : LoadingViewModel() {
    data class ShengXiaoTab(val type: Int, @StringRes val tabText: Int)

    /**
     * Each binder field holds the last item built for its section. postUpdate adds only the
     * non-null ones, so a section shows up only once its data has loaded.
     */
    var yunshiScoreData: YunShiBinder.YunShiItem? = null
    var yunShiFenXiBinder: YunShiFenXiBinder.YunShiItem? = null
    var yearsBinder: ShengXiaoYearsBinder.YearItem? = null
    var selvovikBinder: ShengXiaoSelvoVikBinder.Item? = null
    var peiduiBinder: ShengXiaoPeiDuiBinder.Item? = null

    /**
     * The list mixes binder items and AdBlockModel blocks, so its element type is Any. It starts
     * empty.
     */
    val itemsData = MutableLiveData<List<Any>>(mutableListOf())

    /**
     * Holds the blocks from the last non-null loadPageData response, so postUpdate can rebuild the
     * list whenever a binder changes.
     */
    private val pageListData by lazy { mutableListOf<AdBlockModel>() }

    /**
     * Order is score, analysis, years, then blocks. For example, blocks [A, selvovik, B] with only
     * the first two binders and selvovikBinder set give [score, analysis, A, selvovik item, B].
     */
    private fun postUpdate() {
        val list = mutableListOf<Any>()

        list.clear()
        yunshiScoreData?.let { list.add(it) }
        yunShiFenXiBinder?.let { list.add(it) }
        yearsBinder?.let { list.add(it) }
        // Blocks flagged "shengxiao_selvovik" or "shengxiao_peidui" are slots for the matching
        // binder item. While that binder is still null, the slot is dropped rather than showing
        // the raw block. Any other block is added as it is.
        pageListData.forEach {
            if (it.flag == "shengxiao_selvovik") {
                selvovikBinder?.let { bind -> list.add(bind) }
            } else if (it.flag == "shengxiao_peidui") {
                peiduiBinder?.let { bind -> list.add(bind) }
            } else {
                list.add(it)
            }
        }

        // Assigning value replaces the whole list, so observers always receive a complete snapshot
        // and never a partial update.
        itemsData.value = list
    }

    /**
     * 获取运势数据
     * @param animalsIndex 属性动物序号
     * @param year 属性动物生肖年份
     * @param animalsYear 动物流年 当前的类型进行的流年切换时，则使用流年切换的年份
     * @param month 动物流月 当前的类型进行的流月切换时，则使用流月切换的月份
     */
    fun loadShengXiaoData(
        currentType: Int,
        animalsIndex: Int,
        type: Array<Int>,
        year: Int,
        animalsYear: Int? = null,
        month: Int? = null
    ) {
        taskClear()
        loading()

        doUILaunch {
            val result = doIOResult {
                // 当 type = [0] 时，追加类型 1
                val requestType =
                    if (type.size == 1 && type[0] == 0) arrayOf(type[0], 1) else type
                ApiClient.getShengXiaoYunShi(animalsIndex, year, requestType, animalsYear, month)
            }.onSuccess(dataConsumer<ShengXiaoYunShi> {
                // Cases 0 to 3 differ only in which part they read: today, tomorrow, weekly, or
                // monthly. Each of them also refreshes the selvovik and peidui items and requests
                // the blocks. Cases 4 and 5 make no request, so postUpdate reuses the blocks
                // already held. Any other value changes no field but still posts and finishes
                // loading.
                when (currentType) {
                    0 -> {
                        yunshiScoreData = YunShiBinder.YunShiItem(currentType, it.todayYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.YunShiItem(currentType, it.todayYunShi)

                        selvovikBinder = ShengXiaoSelvoVikBinder.Item(it.selvoVik)
                        peiduiBinder = ShengXiaoPeiDuiBinder.Item(it.paiHang)

                        loadPageData()
                    }
                    1 -> {
                        yunshiScoreData = YunShiBinder.YunShiItem(currentType, it.tomorrowYunShi?.info)
                        yunShiFenXiBinder =
                            YunShiFenXiBinder.YunShiItem(currentType, it.tomorrowYunShi)

                        selvovikBinder = ShengXiaoSelvoVikBinder.Item(it.selvoVik)
                        peiduiBinder = ShengXiaoPeiDuiBinder.Item(it.paiHang)

                        loadPageData()
                    }
                    2 -> {
                        yunshiScoreData = YunShiBinder.YunShiItem(currentType, it.weeklyYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.YunShiItem(currentType, it.weeklyYunShi)

                        selvovikBinder = ShengXiaoSelvoVikBinder.Item(it.selvoVik)
                        peiduiBinder = ShengXiaoPeiDuiBinder.Item(it.paiHang)

                        loadPageData()
                    }
                    3 -> {
                        yunshiScoreData = YunShiBinder.YunShiItem(currentType, it.monthlyYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.YunShiItem(currentType, it.monthlyYunShi)

                        selvovikBinder = ShengXiaoSelvoVikBinder.Item(it.selvoVik)
                        peiduiBinder = ShengXiaoPeiDuiBinder.Item(it.paiHang)

                        loadPageData()
                    }
                    4 -> {
                        yunshiScoreData = YunShiBinder.YunShiItem(currentType, it.yearlyYunShi?.info)
                        // Only the yearly cases pass year into the analysis item.
                        yunShiFenXiBinder = YunShiFenXiBinder.YunShiItem(currentType, it.yearlyYunShi, year)
                        // yearsBinder is assigned only in this case and is not cleared by any
                        // other case.
                        yearsBinder = ShengXiaoYearsBinder.YearItem(animalsIndex, ShengXiaoYear(it.yearlyYunShi?.yearList))
                    }
                    5 -> {
                        yunshiScoreData = YunShiBinder.YunShiItem(currentType, it.yearlyXiangJie?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.YunShiItem(currentType, it.yearlyXiangJie, year)
                    }
                }
                // This runs for every case. In cases 0 to 3 it runs again when the loadPageData
                // response arrives.
                postUpdate()
                loadingSuccess()
            })
            ?.onError(pullErrorConsumer())
        }
    }

    fun loadPageData() {
        ApiClient.requestAdData("378") {
            // A null response keeps the existing blocks and does not post the list again.
            if (it == null) return@requestAdData

            val cacheData = mutableListOf<AdBlockModel>()
            it.data.forEach { d ->
                cacheData.add(d)
            }

            // The contents are replaced in place, because the delegated lazy property cannot be
            // reassigned.
            pageListData.clear()
            pageListData.addAll(cacheData)
            postUpdate()
        }
    }
}
