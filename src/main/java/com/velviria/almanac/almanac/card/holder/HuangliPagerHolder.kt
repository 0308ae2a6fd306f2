/*
 * Shows a day-by-day page widget in which page n is the day n days after
 * HuangLiFactory.START_DATE. Everything is built once in the constructor: the layout is inflated
 * against the given parent, the adapter is attached, and the widget is moved to the page of the
 * given calendar. Page changes are turned back into calendars and passed to onDateChange, and
 * scrollToDate uses the same date-to-page mapping. The outer binder only hands out that single
 * prebuilt view, and its bind does nothing.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.almanac.view.NewHuangliContainer
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.expansion.getLayoutInflater
import almanac.HuangLiViewModelOwner
import java.util.Calendar

class HuangliPagerHolder(calendar: Calendar, parent: ViewGroup, newHuangLiCallback: HuangLiViewModelOwner, onDateChange: (Calendar) -> Unit) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    /**
     * Inflated once; every call to onCreateViewHolder wraps this same root view.
     */
    private val binding: AlmanacNewHuangliBinding = AlmanacNewHuangliBinding.inflate(parent.getLayoutInflater(), parent, false)

    init {
        binding.ivTear.visibility = View.VISIBLE
        // The day count from the start date is the page index, e.g. a calendar ten days after the
        // start gives 10.
        val position = positionOf(calendar)
        binding.pageWidget.setPageMode(3)
        binding.pageWidget.setAdapter(DateAdapter(newHuangLiCallback))
        // calendarAtOffset is the inverse of positionOf, so onDateChange receives the date of the
        // page now shown.
        binding.pageWidget.setPageChangeListener { position -> onDateChange(calendarAtOffset(position)) }
        binding.pageWidget.setCurrentItem(position)
    }

    private fun positionOf(calendar: Calendar): Int {
        return LunarCalculator.daysBetween(HuangLiFactory.START_DATE, calendar).toInt()
    }

    /**
     * Starts from START_MILLIS and adds whole days through Calendar, so offset 0 is the start date
     * and month and year rollovers are handled by Calendar.
     */
    private fun calendarAtOffset(offset: Int): Calendar {
        return Calendar.getInstance().apply {
            this.timeInMillis = HuangLiFactory.START_MILLIS
            this.add(Calendar.DAY_OF_MONTH, offset)
        }
    }

    /**
     * Left empty because page content is filled by DateAdapter.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, page: AlmanacMode) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    private inner class DateAdapter : RecyclerView.Adapter<RecyclerHolder> {

        private val callback: HuangLiViewModelOwner

        constructor(callback: HuangLiViewModelOwner) : super() {
            this.callback = callback
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            // Each page is a NewHuangliContainer that shares the owner callback, with width
            // matching the parent and height wrapping its content.
            val container = NewHuangliContainer(parent.context, callback)
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            container.layoutParams = layoutParams
            return RecyclerHolder(container)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // position -> calendar
            val calendar = calendarAtOffset(position)
            // Almanac data is recomputed on each bind; the item view is tagged with it and with
            // its calendar under string resource keys, so other code can read them back from the
            // view.
            val almanac = AlmanacCalculator.getAlmanacData(holder.context, calendar)
            val container = holder.itemView as NewHuangliContainer
            container.setData(almanac)
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, almanac)
            holder.itemView.setTag(R.string.huangli_tag_calendar, calendar)
        }

        /**
         * A fixed page count, so only offsets 0 to 73048 from the start date can be shown.
         */
        override fun getItemCount() = 73049

    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        // Records when the view was last attached.
        lastShownTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * 显示指定的日期
     */
    fun scrollToDate(calendar: Calendar) {
        // Same day-count mapping as positionOf.
        val position = LunarCalculator.daysBetween(HuangLiFactory.START_DATE, calendar).toInt()
        binding.pageWidget.setCurrentItem(position)
    }

    private var lastShownTime: Long = 0L

}
