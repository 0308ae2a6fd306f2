/*
 * Lets the traditional pager binder reach TabHuangLiFm: it returns the fragment's view model,
 * opens the date picker on refresh, and shows the MingLi dialog only for clicks at position 22.
 */
package com.velviria.almanac.almanac

import almanac.HuangLiViewModelOwner
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

class TraditionalBinderCallback(private val fm: TabHuangLiFm) : HuangLiViewModelOwner {
    override fun getHuangLiViewModel(): HuangLiViewModel {
        return fm.huangliVm
    }

    override fun refreshData() {
        fm.showDatePickerDialog()
    }

    override fun onItemClick(data: AlmanacData, position: Int) {
        when (position) {
            22 -> {
                //名理集解
                fm.mingliDialog.show(data)
            }
        }
    }
}
