/*
 * Lets MultiType item binders work through view bindings: createBinding builds the holder's
 * binding, and bindItem later receives it typed, along with the item and holder.
 */
package com.velviria.almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder

abstract class ItemBinder<T, B : ViewBinding> : ItemViewBinder<T, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: T) {
        // The unchecked cast relies on the holder having come from onCreateViewHolder here.
        bindItem(holder.binding as B, item, holder)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(createBinding(inflater, parent))
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): B
    abstract fun bindItem(binding: B, item: T, holder: RecyclerHolder)
}
