/*
 * Fetches the ad-block list for one fixed placement and publishes a copy to itemListData. A null
 * response switches the inherited loading state to error; otherwise it switches to success.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import oms.mmc.repository.dto.model.AdBlockModel

class FateToolViewModel : LoadingViewModel() {

    val itemListData = MutableLiveData<List<AdBlockModel>>()

    fun loadPageData() {
        ApiClient.getAdData("465") {
            if (it == null) {
                loadingError()
                return@getAdData
            }
            val list = mutableListOf<AdBlockModel>()
            list.addAll(it.data)
            itemListData.value = list
            loadingSuccess()
        }
    }

}
