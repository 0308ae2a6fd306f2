/*
 * Renders the compass card for a day. The item's AlmanacData decides whether four direction labels
 * get a red or green circle, and four of its direction strings fill the text views. Tapping the
 * card records two analytics events and opens the day view for that solar date through the module
 * router. LuoPanItem is mutable, and withData lets callers reuse one instance for other days;
 * onBindViewHolder also stores the holder it last bound in lastHolder.
 */
package com.velviria.almanac.almanac.card.holder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlLuopanCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.Ganzhi
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

import app.sizing.FloatHolder

import analytics.Analytics
import analytics.AnalyticsHelper
import module.router.ModuleRouter

class LuoPanBinder : ItemViewBinder<LuoPanBinder.LuoPanItem, RecyclerHolder>() {

    class LuoPanItem constructor(
        var almanacData: AlmanacData? = null,
        size: Float = 0f
    ) : FloatHolder(size) {
        /**
         * Replaces the data in place and returns the same instance so the call can be chained.
         */
        fun withData(data: AlmanacData?): LuoPanItem {
            almanacData = data
            return this
        }
    }

    private var lastHolder: RecyclerHolder? = null

    override fun onBindViewHolder(holder: RecyclerHolder, item: LuoPanItem) {
        val binding = holder.binding as AlcHlLuopanCardBinding
        lastHolder = holder

        val resources = holder.itemView.resources
        // almanacData must be set before binding, because a null value throws here; it is read as
        // a HuangLi, which supplies the holiday flags.
        val lunar: HuangLi = item.almanacData!!
        // 是否放假了
        var isHoliday: Int
        // Red when the day is a holiday that is not a make-up working day, or a public holiday, or
        // when its caiTuId counts as red under Ganzhi.isRedCaiTu; green otherwise. For example, a
        // holiday with isTiaoXiu true skips the first branch and is decided by the later checks.
        if (lunar.isHoliday && !lunar.isTiaoXiu) {
            // 放假且非调休
            isHoliday = 1
        } else if (lunar.isPublicHoliday) {
            // 为假期
            isHoliday = 1
        } else {
            // The variable first holds the raw caiTuId and is then reduced to 1 or 0.
            isHoliday = item.almanacData!!.caiTuId
            if (Ganzhi.isRedCaiTu(isHoliday)) {
                isHoliday = 1
            } else {
                isHoliday = 0
            }
        }
        val xiaoxi: Drawable?
        if (isHoliday != 0) {
            xiaoxi = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.alc_hl_gradient_circle_red
            )
        } else {
            xiaoxi = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.alc_hl_gradient_circle_green
            )

        }
        // All four labels get the same drawable, so they always show one colour.
        binding.alcCardLuopanXiLabel.background = xiaoxi
        binding.alcCardLuopanCaiLabel.background = xiaoxi
        binding.alcCardLuopanGuiLabel.background = xiaoxi
        binding.alcCardLuopanShengLabel.background = xiaoxi

        binding.alcCardLuopanXi.text = item.almanacData!!.xishenfwStr
        binding.alcCardLuopanCai.text = item.almanacData!!.caishenfwStr
        binding.alcCardLuopanGui.text = item.almanacData!!.guishenfwStr
        binding.alcCardLuopanSheng.text = item.almanacData!!.shengmenfwStr

        // The listener is set again on every bind and holds this item, so a tap uses the data
        // bound most recently.
        binding.alcLuopanCard.setOnClickListener { view ->
            onLuopanClick(
                holder,
                item,
                view
            )
        }

    }

    private fun onLuopanClick(holder: RecyclerHolder, item: LuoPanItem, view: View) {
        AnalyticsHelper.trackLuopanClick(holder.context)
        Analytics.onEvent(holder.context, "V213_huangli_luopan")
        // Opens the solar date of the bound data, so the item must still hold non-null data when
        // tapped.
        ModuleRouter.openToday(holder.context, item.almanacData!!.solar)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlLuopanCardBinding.inflate(inflater, parent, false)
        return RecyclerHolder(binding)
    }
}
