/*
 * Renders the "行事建议" calendar block: a header with the current record's name and birth time, a
 * vertical list of days, and a four-column grid of scored labels inside each day. SuggestBinder
 * inflates the block and installs SuggestDayAdapter, and each day row installs its own
 * SuggestLabelAdapter, so every bind only pushes new data into adapters that already exist.
 * Tapping the block logs an analytics event and opens the suggestion page. Tapping a label logs an
 * event and opens that label's detail, or the label list if no detail is found.
 */
package com.velviria.almanac.perpetualcalendar.binder

import analytics.Analytics
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.zeri.AuspiciousLabel
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestDayBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestLabelBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestLabelEmptyBinding
import calendar.CalendarLogger
import app.vip.RecordManager
import service.ServiceLocator
import web.WebHelper
import java.util.Calendar

/**
 * 行事建议
 */
class SuggestBinder : ItemViewBinder<SuggestBinder.Item, RecyclerHolder>() {

    /**
     * Hands a touch on the inner day list to the block's root view and returns the root's result,
     * so the root's own touch handling also runs for touches that land on the nested list.
     */
    private fun dispatchRootTouch(
        holder: CalendarBlockSuggestBinding,
        v: View,
        event: MotionEvent
    ): Boolean {
        return holder.root.onTouchEvent(event)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        // Requires a current record, because the !! throws if the value is null.
        val record = RecordManager.currentRecord.value!!
        val b = holder.binding as CalendarBlockSuggestBinding

        // The birthday is parsed with pattern yyyyMMddHHmmss and then reformatted, so
        // "20000101083000" becomes "2000年01月01日08:30". A missing birthday or a failed parse leaves
        // birth null through the ?. chain.
        val birth = record.birthday?.let {
            val date = it.parseDate("yyyyMMddHHmmss")
            date?.formatDateText("yyyy年MM月dd日HH:mm")
        }

        //档案信息
        b.tvUser.text = "${record.name}\t公历${birth ?: ""}"
        //示例档案显示示例图标
        b.tvUser.setCompoundDrawablesWithIntrinsicBounds(
            if ("example" == record.id) {
                // Only the record whose id equals the literal gets the left icon. Resource id 0 in
                // the other branch means no drawable.
                R.mipmap.calendar_block_yunshi_demo
            } else {
                0
            }, 0, 0, 0
        )

        (b.rvSuggest.adapter as SuggestDayAdapter?)?.resetNotify(item.data)

        // The click is set again on every bind, so it always belongs to the block that is
        // currently shown.
        holder.itemView.setOnClick {
            //点击统计
            Analytics.onEvent(
                it.context,
                "V213_wannianli_suggest",
                "查看我的行事建议"
            )
            WebHelper.openSuggestPage()

        }
    }

    /**
     * Builds the day list once per holder: vertical layout, 6dp spacing and the touch forwarding
     * to the root view.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val b = CalendarBlockSuggestBinding.inflate(inflater, parent, false)
        b.rvSuggest.layoutManager = LinearLayoutManager(b.root.context)
        b.rvSuggest.addItemDecoration(LinearDecoration().setSizeDp(6f))
        b.rvSuggest.setOnTouchListener { v, event ->
            dispatchRootTouch(b, v, event)
        }
        b.rvSuggest.adapter = SuggestDayAdapter()
        return RecyclerHolder(b)
    }

    /**
     * status holds the block's loading state, and data holds the days to show, which may be null.
     */
    data class Item(
        var status: LoadingState,
        var data: List<SuggestOfDay>? = null
    )

    /**
     * One day's date and its labels. The list may be null, and the label adapter then shows
     * placeholders.
     */
    data class SuggestOfDay(
        val calendar: Calendar,
        val list: MutableList<AuspiciousLabel>?
    )

    /**
     * 每一天
     */
    private inner class SuggestDayAdapter : BaseRecyclerAdapter<SuggestOfDay>() {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: SuggestOfDay) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indexes 0 to 6. The
            // week array must therefore hold at least seven names, with Sunday first.
            val week = holder.context.resources.getStringArray(R.array.calendar_week_array)
            val b = holder.binding as CalendarBlockSuggestDayBinding
            b.tvWeek.text = week[bean.calendar[Calendar.DAY_OF_WEEK] - 1]
            b.tvDate.text = bean.calendar.time.formatDateText("MM月dd日")
            // The calendar is set before resetNotify, so the label rows that are rebound see this
            // day's date.
            val adapter = b.rvLabels.adapter as SuggestLabelAdapter?
            adapter?.calendar = bean.calendar
            adapter?.resetNotify(bean.list)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val b = CalendarBlockSuggestDayBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            // Four label cells per row, which matches the four placeholders shown when a day has
            // no labels.
            b.rvLabels.layoutManager = GridLayoutManager(b.root.context, 4)
            b.rvLabels.addItemDecoration(GridDecoration().setSizeDp(7f, 0f))
            b.rvLabels.adapter = SuggestLabelAdapter()
            return RecyclerHolder(b)
        }

    }

    /**
     * 行事建议item
     */
    private inner class SuggestLabelAdapter(
        var calendar: Calendar = Calendar.getInstance()
    ) : BaseRecyclerAdapter<AuspiciousLabel>() {

        /**
         * Three tiers by score: 30 and up, 10 to 29, and below 10. A score of 15 takes the middle
         * tier here and in getScoreBgColor.
         */
        private fun getScoreTextColor(score: Int): Int {
            return if (score >= 30) {
                Color.parseColor("#E04F4C")
            } else if (score >= 10) {
                Color.parseColor("#F77C2F")
            } else {
                Color.parseColor("#E9B12D")
            }
        }

        private fun getScoreBgColor(score: Int): Int {
            return if (score >= 30) {
                Color.parseColor("#F9DCDB")
            } else if (score >= 10) {
                Color.parseColor("#FEE5D5")
            } else {
                Color.parseColor("#FBEFD5")
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: AuspiciousLabel) {
            val b = holder.binding as CalendarBlockSuggestLabelBinding
            b.tvName.text = bean.name
            b.tvLevel.text = bean.scoreLevel
            b.tvLevel.setTextColor(getScoreTextColor(bean.score))
            // Both backgrounds are tinted only if they exist, so a layout without a background
            // drawable is left as it is.
            b.tvLevel.background?.setTint(getScoreBgColor(bean.score))
            b.blockBorder.background?.setTint(getScoreBgColor(bean.score))
            // The label is looked up by its parent index and its own index when tapped, not when
            // bound. A null result falls back to the label list.
            holder.itemView.setOnClick {
                val um =
                    ServiceLocator.getInstance()
                        .getZeriProvider()
                        .getLabelData(bean.labelParentIndex, bean.labelIndex)
                Analytics.onEvent(
                    it.context,
                    "V213_wannianli_suggest",
                    "行事建议点击"
                )
                if (um != null) {
                    CalendarLogger.onZeriTypeClick(it.context, um)
                } else {
                    CalendarLogger.openZeRi(it.context)
                }
            }
        }

        /**
         * Checks the real data count through super, not the padded getItemCount, so an empty list
         * makes every position a placeholder of type 1.
         */
        override fun getItemViewType(position: Int): Int {
            //没有数据时显示空态条目
            return if (super.getItemCount() == 0) 1 else 0
        }

        /**
         * An empty list still yields four cells, which fills one grid row. With 3 labels the count
         * is 3 and all cells are real.
         */
        override fun getItemCount(): Int {
            val itemCount = super.getItemCount()
            return if (itemCount == 0) {
                4
            } else {
                itemCount
            }
        }

        /**
         * viewType 1 inflates the placeholder layout, and any other value inflates the normal
         * label layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val holder = if (viewType == 1) {
                val b = CalendarBlockSuggestLabelEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RecyclerHolder(b)
            } else {
                val b = CalendarBlockSuggestLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RecyclerHolder(b)
            }
            return holder
        }

        /**
         * Placeholders take their text from calendar_suggest_empty by position and stay blank past
         * the array's end. Real labels go to the base adapter, which binds them through the bean
         * overload.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (getItemViewType(position) == 1) {
                val labels = holder.context.resources.getStringArray(R.array.calendar_suggest_empty)
                val b = holder.binding as CalendarBlockSuggestLabelEmptyBinding
                b.tvName.text = if (position < labels.size) labels[position] else ""
            } else {
                super.onBindViewHolder(holder, position)
            }
        }
    }
}
