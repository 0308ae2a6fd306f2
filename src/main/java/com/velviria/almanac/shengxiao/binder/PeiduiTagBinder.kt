/*
 * Binds one pairing-tag row in a RecyclerView list: createBinding inflates the layout without
 * attaching it to the parent, and bindItem fills in the tag text and the describe lines joined
 * with newlines.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiTagBinding

class PeiduiTagBinder : ItemBinder<PeiduiTagBinder.PeiduiTagItem, ShengxiaoPeiduiTagBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = ShengxiaoPeiduiTagBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: ShengxiaoPeiduiTagBinding, item: PeiduiTagItem, holder: RecyclerHolder) {
        with(binding) {
            // A missing peiDui or tag shows an empty string, so a recycled view never keeps text
            // from its previous item.
            tvTag.text = item.peiDui?.tag ?: ""
            tvDesc.text = item.peiDui?.describe.joinStrings("\n")
        }
    }

    class PeiduiTagItem(val peiDui: ShengXiaoYunShi.PeiDui? = null)
}
