/*
 * State of the date-picking (zeri) screen shared by its tabs: the page dialog shown on opening,
 * and updateResultList, set to true when the collection screen reports a change so that the result
 * pages reload their saved state.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import oms.mmc.bcdialog.manager.BCDialogManager

class ZeRiMainVm : ViewModel() {

    val updateResultList = MutableLiveData<Boolean>()

    /**
     * Shows the operating dialog of the zeri page, if one is configured.
     */
    fun showDialog(activity: FragmentActivity?) {
        activity ?: return
        BCDialogManager.show(activity, getDefaultDialogConfig(activity, "zeri"))
    }
}
