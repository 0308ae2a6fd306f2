/*
 * Base binder for data-binding list items that runs onBindBinding each time an item view is
 * attached to or detached from the window.
 */
package com.velviria.almanac.base.baserainadapter

import androidx.databinding.ViewDataBinding
import oms.mmc.fast.multitype.BaseDataBindingBinder
import oms.mmc.fast.multitype.RViewHolder

/**
 * 通用DataBinding Binder类
 *
 */
abstract class DataBindingItemBinder<T, B : ViewDataBinding> : BaseDataBindingBinder<T, B>(){

    open fun onBindBinding(binding: B?, holder: RViewHolder) {}

    override fun onViewAttachedToWindow(holder: RViewHolder) {
        super.onViewAttachedToWindow(holder)
        // B is erased, so as? only checks for ViewDataBinding; anything else arrives as null.
        onBindBinding(holder.viewBinding as? B, holder)
    }

    override fun onViewDetachedFromWindow(holder: RViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detach calls the same hook, with no flag saying which event fired.
        onBindBinding(holder.viewBinding as? B, holder)
    }
}
