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

    // Binders are written in one of two forms: createBinding/bindItem, or
    // onCreateBinding/onBindViewHolder(binding, item, holder); each pair stands for the other.
    open fun createBinding(inflater: LayoutInflater, parent: ViewGroup): B = onCreateBinding(inflater, parent)
    open fun bindItem(binding: B, item: T, holder: RecyclerHolder) = onBindViewHolder(binding, item, holder)

    open fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): B = onCreateViewBinding(inflater, parent)

    open fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): B =
        throw IllegalStateException("${javaClass.name} overrides neither createBinding nor onCreateBinding")

    open fun onBindViewHolder(binding: B, item: T, holder: RecyclerHolder) = bind(binding, item, holder)

    /** The fate holders bind here (some under the name bindData). */
    open fun bind(binding: B, item: T, holder: RecyclerHolder) = bindData(binding, item, holder)

    open fun bindData(binding: B, item: T, holder: RecyclerHolder) = onBindItem(binding, item, holder)

    /** The fate analysis pages bind under these names. */
    open fun onBindItem(binding: B, item: T, holder: RecyclerHolder) = onBind(binding, item, holder)

    open fun onBind(binding: B, item: T, holder: RecyclerHolder) = onBindViewBinding(binding, item, holder)

    open fun onBindViewBinding(binding: B, item: T, holder: RecyclerHolder) {}
}
