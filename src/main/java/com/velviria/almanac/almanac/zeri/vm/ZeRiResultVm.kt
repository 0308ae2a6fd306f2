/*
 * Requests one ad position's blocks and sorts them by flag into three LiveData values: the result
 * button, a single banner, and the remaining page modules. The ZeriType passed in decides the
 * banner, with its id choosing between the transaction and default banner and its isYi flag
 * deciding whether that choice applies.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.mvvm.LoadingViewModel

import oms.mmc.repository.dto.model.AdBlockModel

class ZeRiResultVm : LoadingViewModel() {

    val resultButtonObserver = MutableLiveData<AdBlockModel?>()
    val bannerObserver = MutableLiveData<AdBlockModel?>()
    val pageList = MutableLiveData<List<AdBlockModel>?>()

    fun loadPageData(type: ZeriType?) {

        // A null response returns early, so all three observers keep their previous values.
        ApiClient.requestAdData("347") { adDataModel ->
            adDataModel ?: return@requestAdData

            val moduleList = mutableListOf<AdBlockModel>()
            var defaultBanner: AdBlockModel? = null
            var bestTransBanner: AdBlockModel? = null
            // Each block is routed by flag; for a repeated flag the later block wins, and
            // unmatched blocks keep their response order in the module list.
            adDataModel.data.forEach {
                when (it.flag) {
                    "flag_result_button" -> resultButtonObserver.value = it
                    "banner_default" -> defaultBanner = it
                    "banner_transaction" -> bestTransBanner = it
                    else -> {
                        moduleList.add(it)
                    }
                }
            }
            val typeId = type?.id
            val typeBanner =
                if (typeId == 7 || typeId == 14 || typeId == 21 || typeId == 27) {
                    bestTransBanner
                } else {
                    defaultBanner
                }
            // 只有“宜”的类型才使用按类型挑选的横幅
            bannerObserver.value = if (type?.isYi == true) typeBanner else defaultBanner
            moduleList.let {
                pageList.value = it
            }

        }
    }

}
