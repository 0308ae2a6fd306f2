/*
 * Holds the omen shown in the dialog and a map of omen ids already unlocked. isUnLock combines the
 * global lock state with that map. onChangeData and unlockData re-post the map so views bound to
 * it check the lock again.
 */
package com.velviria.almanac.feature.folklore.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.util.LockChecker
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.mvvm.LoadingViewModel

class SolveDialogVm : LoadingViewModel() {
    val omenData: MutableLiveData<OmenData?> = MutableLiveData()

    val unLockMap: MutableLiveData<HashMap<String, Boolean>?> = MutableLiveData(HashMap())

    /**
     * Example: while locked, an id of "a" with the map {"a": true} gives true; a missing key or a
     * null id gives false.
     */
    fun isUnLock(map: HashMap<String, Boolean>?): Boolean {
        return if (LockChecker.isLocked()) {
            val id = omenData.value?.id
            return if (id == null) false else (map?.get(id) ?: false)
        } else {
            true
        }
    }

    fun onChangeData(data: OmenData) {
        omenData.value = data
        // Re-posting the same map wakes its observers, so the lock state is checked against the
        // newly chosen omen.
        unLockMap.value = unLockMap.value
    }

    fun unlockData() {
        if (omenData.value?.id != null) {
            // Relies on the HashMap created when the view model is built; it is mutated in place
            // and then re-posted to notify observers.
            val map = unLockMap.value!!
            map[omenData.value!!.id!!] = true
            unLockMap.value = map
        }
    }

    fun showVideo(context: Activity) {
    }
}
