/*
 * Fetches ad blocks from ApiClient.requestAdData with the key "336" and publishes them in
 * blockItems. A null response is reported through loadingError; otherwise the pull or load is
 * reported as successful.
 */
package com.velviria.almanac.feature.tools.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import oms.mmc.repository.dto.model.AdBlockModel

class CesuanListVM : LoadingViewModel() {

    val blockItems = MutableLiveData<MutableList<AdBlockModel>>()

    fun loadPageData(isPull: Boolean) {
        ApiClient.requestAdData("336") {
            if (it == null) {
                loadingError(isPull)
                return@requestAdData
            }
            // The existing list is emptied and refilled, then assigned back to blockItems so that
            // observers are notified.
            val list = blockItems.value ?: mutableListOf()
            list.clear()
            list.addAll(it.data)
            blockItems.value = list

            pullSuccess(true, isPull, false)
        }
    }
}
