/*
 * Works like the "336" list, but requests the key "335". The blocks go into blockItems, and
 * success or failure goes to LoadingViewModel's pull and load state.
 */
package com.velviria.almanac.feature.tools.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import oms.mmc.repository.dto.model.AdBlockModel

class ToolsListVM : LoadingViewModel() {

    val blockItems = MutableLiveData<MutableList<AdBlockModel>>()

    fun loadPageData(isPull: Boolean) {
        ApiClient.requestAdData("335") {
            if (it == null) {
                loadingError(isPull)
                return@requestAdData
            }
            // The contents are replaced, not appended, so a refresh never duplicates blocks.
            val list = blockItems.value ?: mutableListOf()
            list.clear()
            list.addAll(it.data)
            blockItems.value = list

            pullSuccess(true, isPull, false)
        }
    }
}
