/*
 * Title bar state shared by the huangli home fragment and its HuangLi tab: the left title icon
 * (an ad block), whether the news title bar shows, the news close action, the child tab list and
 * the request to open today's daily page.
 */
package com.velviria.almanac.almanac.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velviria.almanac.base.bean.HuangLiTab
import oms.mmc.repository.dto.model.AdBlockModel

class HuangLiMainModel : ViewModel() {

    val titleLeftIcon = MutableLiveData<AdBlockModel>()

    val isNewsTitleBar = MutableLiveData(false)

    val isNewsClickAction = MutableLiveData<Boolean>()

    val tabs = MutableLiveData<List<HuangLiTab>>()

    val toTodayDaily = MutableLiveData<Boolean>()

    /**
     * A null or empty list restores the default tabs: HuangLi, ShengXiao, YunChengShu.
     */
    fun updateTabs(list: List<HuangLiTab>?) {
        tabs.value = if (list.isNullOrEmpty()) {
            listOf(HuangLiTab.HuangLi, HuangLiTab.ShengXiao, HuangLiTab.YunChengShu)
        } else {
            list
        }
    }
}
