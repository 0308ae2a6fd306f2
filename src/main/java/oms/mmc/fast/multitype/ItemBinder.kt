/*
 * A MultiType row type of the fast lists: its layout (getLayoutId) is inflated into an RViewHolder.
 */
package oms.mmc.fast.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate

abstract class ItemBinder<T> : ItemViewDelegate<T, RViewHolder>() {

    protected abstract fun getLayoutId(): Int

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RViewHolder =
        RViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false))
}
