/*
 * Holds an observable edit flag, which starts with no value.
 */
package com.velviria.almanac.widget.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.mvvm.LoadingViewModel

class MyWidgetViewModel : LoadingViewModel() {
    var isEdit = MutableLiveData<Boolean>()
}
