/*
 * Adapts the multitype ItemBinder to ViewBinding. onCreateViewHolder asks the subclass for a
 * binding and wraps it in SelfRViewHolder, and onBindViewHolder casts the holder back and hands
 * its binding to bindItem along with the item.
 */
package com.velviria.almanac.base.holder

import android.content.Context
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import oms.mmc.fast.multitype.ItemBinder
import oms.mmc.fast.multitype.RViewHolder

/**
 * 基于 ViewBinding 的 ItemHolder
 */
abstract class BaseItemHolder<B : Any, T : ViewBinding> : ItemBinder<B>() {
    
    class SelfRViewHolder<T : ViewBinding>(viewBinding: T) : RViewHolder(viewBinding.root) {
        var viewBinder: T = viewBinding
    }
    
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RViewHolder {
        val binding = createBinding(parent)
        return SelfRViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: RViewHolder, item: B) {
        // Unchecked cast; it holds because every holder this binder creates in onCreateViewHolder
        // is a SelfRViewHolder.
        val selfHolder = holder as SelfRViewHolder<T>
        bindItem(selfHolder, item, selfHolder.viewBinder)
    }
    
    /**
     * Returns 0 because onCreateViewHolder here builds its views through createBinding instead of
     * inflating a layout id.
     */
    protected override fun getLayoutId(): Int {
        return 0
    }
    
    /**
     * 创建View 类型的显示类
     */
    abstract fun createBinding(parent: ViewGroup): T
    
    /**
     * 绑定数据
     */
    abstract fun bindItem(holder: SelfRViewHolder<T>, item: B, binding: T)
}
