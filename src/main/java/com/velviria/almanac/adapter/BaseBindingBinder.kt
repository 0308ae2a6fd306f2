package com.velviria.almanac.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.base.adapter.RecyclerHolder

/**
 * A list row drawn through a view binding: the subclass inflates the binding and fills it from
 * the item; the row's holder carries the binding.
 */
abstract class BaseBindingBinder<T, B : ViewBinding> : ItemViewDelegate<T, RecyclerHolder>() {

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): B

    abstract fun onBindViewHolder(binding: B, data: T, holder: RecyclerHolder)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerHolder =
        RecyclerHolder(onCreateViewHolder(LayoutInflater.from(context), parent))

    override fun onBindViewHolder(holder: RecyclerHolder, item: T) {
        onBindViewHolder(holder.getBinding<B>(), item, holder)
    }
}
