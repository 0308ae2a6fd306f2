/*
 * Fills each row of a single-layout list with one daily tip. The title line shows title and value
 * joined by a full-width colon, the content line shows the analysis, and the value part is tinted
 * by row position. addTypeMap registers no types, so every row uses the layout from
 * getDefaultLayout.
 */
package com.velviria.almanac.fate.holder.today

import android.graphics.Color
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.adapter.BaseRvAdapter.Bra
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.FortuneTodayTip
import com.textutils.textview.view.SuperTextView
import java.util.HashMap

class KaiyunAdapter : BaseRvAdapter<FortuneTodayTip>() {

    var bean: FortunePluginBean? = null

    override fun addTypeMap(mTypeMap: HashMap<Int, Int?>) {
    }

    override fun getDefaultLayout(): Int {
        return R.layout.fate_item_kaiyun
    }

    override fun onDataUpdate(holder: Bra, position: Int, any: FortuneTodayTip) {
        holder.getTextView(R.id.vTvTitle).text = any.title
        holder.getTextView(R.id.vTvContent).text = any.analysis
        // Clears any compound drawables the title view carries before its text is set.
        holder.getTextView(R.id.vTvTitle).setCompoundDrawables(null, null, null, null)
        (holder.getView(R.id.vTvTitle) as SuperTextView).text = "${any.title}：${any.value}"
        // Positions 0 and 3 share one tint. Rows from position 5 on match no branch, so
        // setSpanColorStr is not called for them.
        when (position) {
            0 -> {
                (holder.getView(R.id.vTvTitle) as SuperTextView).setSpanColorStr(Color.parseColor("#E04F4C"), any.value)
            }
            1 -> {
                (holder.getView(R.id.vTvTitle) as SuperTextView).setSpanColorStr(Color.parseColor("#6A54DF"), any.value)
            }
            2 -> {
                (holder.getView(R.id.vTvTitle) as SuperTextView).setSpanColorStr(Color.parseColor("#557BD4"), any.value)
            }
            3 -> {
                (holder.getView(R.id.vTvTitle) as SuperTextView).setSpanColorStr(Color.parseColor("#E04F4C"), any.value)
            }
            4 -> {
                (holder.getView(R.id.vTvTitle) as SuperTextView).setSpanColorStr(Color.parseColor("#E9AA6B"), any.value)
            }
        }
    }
}
