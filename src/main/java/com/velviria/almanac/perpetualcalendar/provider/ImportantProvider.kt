/*
 * Renders the important-festival card. Its holder hosts a nested RecyclerView, rvFeats, whose rows
 * show a date, a name and a time string for each card kind. The first setData on a view sets up
 * that list once: layout manager, a thin footer-lined divider, nested scrolling off and an
 * ImportantFeastAdapter. Every later setData on that view only swaps in new items. The More button
 * opens the festival helper screen.
 */
package com.velviria.almanac.perpetualcalendar.provider

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.date.formatMillis
import itemprovider.ItemProvider
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.CalendarCardBean
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.util.ActivityUtils
import com.velviria.almanac.perpetualcalendar.R
import cardbean.ImportantBean
import oms.mmc.holder.MMCBaseHolder

class ImportantProvider :
    ItemProvider<ImportantBean, ImportantProvider.ImportantDataHolder>(R.layout.alc_calendar_card_important_festival) {
    override fun createHolder(view: View): ImportantDataHolder {
        return ImportantDataHolder(view)
    }

    override fun onItemClick(
        v: View,
        holder: ImportantDataHolder
    ) {
        // Only delegates; the card adds no click behaviour of its own.
        super.onItemClick(v, holder)
    }

    private inner class ImportantFeastAdapter :
        BaseRecyclerAdapter<CalendarCardBean.CalendarCardKind>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            bean: CalendarCardBean.CalendarCardKind
        ) {
            // jieqiTime is formatted with the month-day pattern from resources, so the date format
            // follows the app's locale strings.
            holder.itemView.findViewById<TextView>(R.id.tvDate).text = bean.jieqiTime.formatMillis(holder.context.getString(R.string.calendar_month_day_format))
            // tvDayName shows the kind's content and tvDayGap shows its ready-made timeStr; no gap
            // is worked out here.
            holder.itemView.findViewById<TextView>(R.id.tvDayName).text = bean.content
            holder.itemView.findViewById<TextView>(R.id.tvDayGap).text = bean.timeStr
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.alc_calendar_card_important_festival_item, parent, false)

            return RecyclerHolder(view)
        }
    }

    inner class ImportantDataHolder constructor(view: View) :
        MMCBaseHolder<ImportantBean>(view) {

        override fun setData(data: ImportantBean) {
            // A null adapter means this view is being bound for the first time. A recycled view
            // already has one, which keeps the divider from being added again on every bind.
            var adapter = itemView.findViewById<RecyclerView>(R.id.rvFeats).adapter as ImportantFeastAdapter?
            if (adapter == null) {
                itemView.findViewById<RecyclerView>(R.id.rvFeats).layoutManager =
                    LinearLayoutManager(context)
                itemView.findViewById<RecyclerView>(R.id.rvFeats).addItemDecoration(
                    LinearDecoration().setColor(Color.parseColor("#EEEEEE")).setSizeDp(0.5f)
                        .footerLine(true)
                )
                // With nested scrolling off, the inner list does not fight the outer list for
                // scroll gestures.
                itemView.findViewById<RecyclerView>(R.id.rvFeats).isNestedScrollingEnabled = false
                adapter = ImportantFeastAdapter()
                itemView.findViewById<RecyclerView>(R.id.rvFeats).adapter = adapter
            }
            // Replaces the inner rows with this bean's card kinds on every bind, so a recycled
            // card never keeps rows from an earlier bean.
            adapter.resetNotify(data.cardKinds)

            // Setting the listener again on each bind replaces the previous one rather than
            // stacking handlers.
            itemView.findViewById<TextView>(R.id.btnMore).setOnClickListener {
                // The target activity is named by a string, so nothing here refers to it at
                // compile time; a renamed class would only fail when the button is tapped.
                ActivityUtils.createStarter(context, "com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity").start()
            }
        }
    }
}
