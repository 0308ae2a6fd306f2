/*
 * Base binder for view-binding list items that runs onBindBinding each time an item view is
 * attached to or detached from the window.
 */
package com.velviria.almanac.base.baserainadapter

import androidx.viewbinding.ViewBinding
import oms.mmc.fast.multitype.BaseViewBindingBinder
import oms.mmc.fast.multitype.RViewHolder

/**
 * 通用 ViewBinding Binder类
 *
 */
abstract class ViewBindingItemBinder<T, V : ViewBinding> : BaseViewBindingBinder<T, V>() {

    open fun onBindBinding(binding: V?, holder: RViewHolder) {}

    override fun onViewAttachedToWindow(holder: RViewHolder) {
        super.onViewAttachedToWindow(holder)
        // V is erased, so as? only checks for ViewBinding; anything else arrives as null.
        onBindBinding(holder.viewBinding as? V, holder)
    }

    override fun onViewDetachedFromWindow(holder: RViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detach calls the same hook, with no flag saying which event fired.
        onBindBinding(holder.viewBinding as? V, holder)
    }
}
