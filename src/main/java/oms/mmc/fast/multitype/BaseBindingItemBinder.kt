/*
 * MultiType row types whose rows are bindings: the binding is made from the layout (getLayoutId, or
 * getLayoutRes) through the data-binding mapper unless createBinding is given, kept in the
 * RViewHolder, and handed with the item to the bind step.
 *
 * Binders spell the steps differently (createBinding / createViewBinding; bindItem, bindData,
 * onBindView, onBindViewHolder(binding, item, holder); onViewAttached / onViewDetached): each name
 * hands on to the next, so overriding any one of them works.
 */
package oms.mmc.fast.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewDelegate

@Suppress("UNCHECKED_CAST")
abstract class BaseBindingItemBinder<T, B : ViewBinding> : ItemViewDelegate<T, RViewHolder>() {

    open fun getLayoutId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = throw IllegalStateException("${javaClass.name} names no layout")

    open fun createBinding(context: Context, parent: ViewGroup): B = createViewBinding(context, parent)

    open fun createViewBinding(context: Context, parent: ViewGroup): B {
        val view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false)
        return DataBindingUtil.bind<ViewDataBinding>(view) as B
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RViewHolder {
        val binding = createBinding(context, parent)
        return RViewHolder(binding.root).also { it.viewBinding = binding }
    }

    override fun onBindViewHolder(holder: RViewHolder, item: T) {
        val binding = holder.viewBinding as B?
        bindItem(binding, item, holder)
        (binding as? ViewDataBinding)?.executePendingBindings()
    }

    open fun bindItem(binding: B?, data: T, holder: RViewHolder) = bindData(binding, data, holder)
    open fun bindData(binding: B?, item: T, holder: RViewHolder) = onBindView(binding, item, holder)
    open fun onBindView(binding: B?, item: T, holder: RViewHolder) = onBindViewHolder(binding, item, holder)
    open fun onBindViewHolder(binding: B?, item: T, holder: RViewHolder) {}

    override fun onViewAttachedToWindow(holder: RViewHolder) = onViewAttached(holder)
    override fun onViewDetachedFromWindow(holder: RViewHolder) = onViewDetached(holder)
    open fun onViewAttached(holder: RViewHolder) {}
    open fun onViewDetached(holder: RViewHolder) {}
}

/** Rows bound through data binding. */
abstract class BaseDataBindingBinder<T, B : ViewDataBinding> : BaseBindingItemBinder<T, B>()

/** Rows bound through view binding (give createBinding). */
abstract class BaseViewBindingBinder<T, B : ViewBinding> : BaseBindingItemBinder<T, B>()

abstract class BindingItemViewBinder<T, B : ViewBinding> : BaseBindingItemBinder<T, B>()

/** Rows of a plain layout, filled by bind(holder, item). */
abstract class BaseItemBinder<T> : ItemBinder<T>() {
    override fun onBindViewHolder(holder: RViewHolder, item: T) = bind(holder, item)
    open fun bind(holder: RViewHolder, item: T) {}
}
