package itemprovider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import oms.mmc.holder.MMCBaseHolder

/**
 * A multitype row type whose rows are the layout `layoutId`, each held by the holder createHolder
 * makes and filled by the holder's setData. A tap on a row goes to onItemClick.
 */
abstract class ItemProvider<T, VH : MMCBaseHolder<T>>(private val layoutId: Int) : ItemViewDelegate<T, VH>() {

    abstract fun createHolder(view: View): VH

    open fun onItemClick(v: View, holder: VH) {
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VH {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        val holder = createHolder(view)
        view.setOnClickListener { onItemClick(it, holder) }
        return holder
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        holder.setData(item)
    }
}
