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
    // Holders name these two steps in several ways (createBinding, onCreateBinding,
    // createViewBinding, onCreateViewBinding; bindItem, onBindItem, onBindView, onBindData,
    // bindData, onBindViewHolder); each name hands on to the next, so overriding any one works.
    open fun createBinding(parent: ViewGroup): T = onCreateBinding(parent)
    open fun onCreateBinding(parent: ViewGroup): T = createViewBinding(parent)
    open fun createViewBinding(parent: ViewGroup): T = onCreateViewBinding(parent)
    open fun onCreateViewBinding(parent: ViewGroup): T =
        throw IllegalStateException("${javaClass.name} creates no binding")

    
    /**
     * 绑定数据
     */
    open fun bindItem(holder: SelfRViewHolder<T>, item: B, binding: T) = onBindItem(holder, item, binding)
    open fun onBindItem(holder: SelfRViewHolder<T>, item: B, viewBinding: T) = onBindView(holder, item, viewBinding)
    open fun onBindView(holder: SelfRViewHolder<T>, item: B, viewBinding: T) = onBindData(holder, item, viewBinding)
    open fun onBindData(holder: SelfRViewHolder<T>, item: B, viewBinding: T) = bindData(holder, item, viewBinding)
    open fun bindData(holder: SelfRViewHolder<T>, item: B, viewBinding: T) = onBindViewHolder(holder, item, viewBinding)
    open fun onBindViewHolder(holder: SelfRViewHolder<T>, item: B, viewBinding: T) {}
}
