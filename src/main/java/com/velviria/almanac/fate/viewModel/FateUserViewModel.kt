/*
 * Builds a profile record from the entered birth data and saves it through the API. On success it
 * stores the server's id on the record and makes it the current record, and result reports the
 * outcome.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import app.vip.RecordManager
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onResult
import com.velviria.almanac.mvvm.LoadingViewModel
import java.util.Calendar

class FateUserViewModel : LoadingViewModel() {

    val result = MutableLiveData(false)

    fun addRecord(name: String, sex: String, c: Calendar?, isLunar: Boolean) {
        // c must be non-null; a null throws here, before any dialog or request.
        val record = RecordManager.createRecord(name, sex, c!!, isLunar)
        showLoadingDialog(doUILaunch {
            doIOResult {
                return@doIOResult ApiClient.addUserProfile(record)
            }.onResult({
                record.id = it.id
                dismissLoadingDialog()
                RecordManager.setCurrentRecord(record)
                result.value = true
            }, {
                errorConsumer()
                result.value = false
            })
        })
    }

}
