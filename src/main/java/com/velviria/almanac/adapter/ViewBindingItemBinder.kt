/*
 * Base for MultiType item binders built on view binding: the subclass inflates a binding, it is
 * wrapped in a RecyclerHolder, and each bind passes that binding back with the item.
 */
package com.velviria.almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder

abstract class ViewBindingItemBinder<T, B : ViewBinding> : ItemViewBinder<T, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: T) {
        // The cast to B is unchecked and holds for holders made by onCreateViewHolder below.
        bindItem(holder.binding as B, item, holder)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(createBinding(inflater, parent))
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): B
    abstract fun bindItem(binding: B, item: T, holder: RecyclerHolder)
}
