/*
 * Item view that adds nothing of its own: binding and clicks go straight to the NoopItemAdapter
 * base behaviour.
 */
package com.velviria.almanac.almanac.cesuan.view

import android.content.Context
import android.view.View
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder
import app.almanac.item.NoopItemAdapter

class DefaultItemView(context: Context) : NoopItemAdapter(context) {


    override fun bindViewHolder(holder: ViewHolder?, item: Any?, position: Int) {
        super.bindViewHolder(holder, item, position)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
    }
}
