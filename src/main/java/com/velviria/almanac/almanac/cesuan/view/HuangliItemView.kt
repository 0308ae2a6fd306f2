/*
 * Binds a list item that hosts the huangli panel. Every bind stores the item's AlmanacData, but
 * only the first bind passes the vPwItem view to the HuangliInitializer to build the panel.
 */
package com.velviria.almanac.almanac.cesuan.view

import android.content.Context
import android.view.View
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import app.data.HuangLiItem
import app.almanac.huangli.HuangliInitializer
import app.almanac.item.NoopItemAdapter

class HuangliItemView(context: Context, private var huangliCallback: HuangliInitializer?) : NoopItemAdapter(context) {
    private var initialized = false
    private var almanacData: AlmanacData? = null

    override fun bindViewHolder(holder: ViewHolder?, item: Any?, position: Int) {
        super.bindViewHolder(holder, item, position)

        // The cast throws if item is null or not a HuangLiItem.
        val data = item as HuangLiItem
        // Refreshed on every bind, even when setup is skipped below.
        almanacData = data.almanacData

        holder?.apply{
            // the huangli view is set up only once
            if (initialized){
                // Because apply is inline, this return leaves bindView itself.
                return
            }
            // Set before the callback check, so with a null callback the setup is never attempted
            // later.
            initialized = true
            huangliCallback?.also{
                val view: View = getView(R.id.vPwItem)
                it.initHuangli(view)
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)

    }


}
