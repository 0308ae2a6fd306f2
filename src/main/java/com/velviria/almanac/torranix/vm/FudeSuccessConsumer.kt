/*
 * Casts each accepted value to BaseBean<UserFude> without a check and sets its data on the given
 * view model's userFude.
 */
package com.velviria.almanac.torranix.vm

import androidx.core.util.Consumer
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.torranix.bean.UserFude

class FudeSuccessConsumer<T>(private val vm: TorraNixVm) : Consumer<T> {
    override fun accept(it: T) {
        (it as BaseBean<UserFude>).let {
            vm.userFude.value = it.data
        }
    }
}
