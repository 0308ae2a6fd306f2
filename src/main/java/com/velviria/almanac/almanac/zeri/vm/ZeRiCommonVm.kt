/*
 * Builds the zeri screen's mixed item list. loadData puts the tab groups from ZeriTabRepository
 * into itemList at once, then fetches ad blocks and rebuilds the list when they arrive. postList
 * always orders the items as the top banner, then the tab groups, then the remaining ad blocks.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import oms.mmc.repository.dto.model.AdBlockModel
import repository.ZeriTabRepository

class ZeRiCommonVm : LoadingViewModel() {
    val itemList = MutableLiveData<List<Any>>()
    val scrollToTop = MutableLiveData<Boolean>()  //lsitview const top-> banner

    private var zeRiLabels: List<ZeriTabInfo>? = null
    private var bannerBlock: AdBlockModel? = null
    private val pageList: MutableList<AdBlockModel> = ArrayList()

    private fun loadPageData() {
        ApiClient.loadAd("348") {
            // A null response leaves the current list and the scroll flag unchanged.
            if (it == null) {
                return@loadAd
            }
            pageList.clear()
            bannerBlock = null
            val tmpList = ArrayList<AdBlockModel>()
            var hasBanner = false
            it.data.forEach { vo ->
                if ("top_banner" == vo.flag) {
                    bannerBlock = vo
                    hasBanner = true
                } else {
                    tmpList.add(vo)
                }
            }
            pageList.addAll(tmpList)
            postList()
            // Set after the list is posted, so observers already have the banner in the list when
            // told to scroll.
            scrollToTop.value = hasBanner
        }
    }

    private fun postList() {
        // Reuses the current list object when it is mutable, clearing and refilling it before
        // posting it again.
        val list = itemList.value as? MutableList<Any> ?: ArrayList()
        list.clear()
        val banner = bannerBlock
        if (banner != null) {
            list.add(banner)
        }
        zeRiLabels?.let {
            list.addAll(it)
        }
        list.addAll(pageList)
        itemList.value = list
    }

    fun loadData() {
        //zeri tab list
        zeRiLabels = ZeriTabRepository.getTabInfos(Utils.getAppContext(), true)
        postList()
        //公共广告/banner
        loadPageData()
    }

}
