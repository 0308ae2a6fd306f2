/*
 * Binds one pairing-guide row: the layout is inflated without attaching it to the parent, then
 * bindItem writes the title and the dec lines joined by newlines into the row's two text views.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiZhinanBinding

class PeiduiZhinanBinder : ItemBinder<PeiduiZhinanBinder.PeiduiZhinanItem, ShengxiaoPeiduiZhinanBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = ShengxiaoPeiduiZhinanBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: ShengxiaoPeiduiZhinanBinding, item: PeiduiZhinanItem, holder: RecyclerHolder) {
        with(binding) {
            // The empty-string fallback clears the title when peiDuiDec or its title is null, so
            // recycled rows never show old text.
            tvTitle.text = item.peiDuiDec?.title ?: ""
            tvDesc.text = item.peiDuiDec?.dec.joinStrings("\n")
        }
    }

    class PeiduiZhinanItem(val peiDuiDec: ShengXiaoYunShi.PeiDuiDec? = null)
}
