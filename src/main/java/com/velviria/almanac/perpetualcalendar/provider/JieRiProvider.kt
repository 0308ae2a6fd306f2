/*
 * Renders the festival card as lists nested two deep. JieRiHolder fills rvFeatsGroup with one row
 * per festival group. Each group row shows a title and its own inner list of feasts, and each
 * feast row shows the date, the name with a distance in days, and a details button. Every level
 * creates its adapter, layout manager and dividers only on the first bind of a view, then just
 * resets the items. That way recycled rows reuse their set-up.
 */
package com.velviria.almanac.perpetualcalendar.provider

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.date.formatDate
import itemprovider.ItemProvider
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FeastDetails
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.AlcCalendarCardFestivalItemBinding
import calendar.CalendarLogger
import cardbean.FestivalGroupBean
import dateutil.DayCalculator
import oms.mmc.holder.MMCBaseHolder
import java.util.Calendar

class JieRiProvider :
    ItemProvider<FestivalGroupBean, JieRiProvider.JieRiHolder>(R.layout.alc_calendar_card_festival) {
    override fun createHolder(view: View): JieRiHolder {
        return JieRiHolder(view)
    }

    override fun onItemClick(
        v: View,
        holder: JieRiHolder
    ) {
        super.onItemClick(v, holder)
    }

    private inner class JieRiGroupAdapter :
        BaseRecyclerAdapter<FestivalGroupBean.FestivalGroupItem>() {
        /**
         * Loaded from resources on the first bind and cached for the adapter's lifetime; bean.type
         * indexes into this array, so it must be within its bounds.
         */
        private var feastTypes: Array<String>? = null

        override fun onBindViewHolder(
            holder: RecyclerHolder, bean: FestivalGroupBean.FestivalGroupItem
        ) {
            if (feastTypes == null) {
                feastTypes = holder.context.resources.getStringArray(R.array.alc_feast_type)
            }

            // Example: a type of 1 gives the current-month prefix followed by the second entry of
            // the feast type array.
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
                holder.context.getString(R.string.calendar_current_month) + feastTypes!![bean.type]

            val feastList = holder.getView(R.id.rvFeats) as RecyclerView
            // Same first-bind check as the outer list: only a row without an adapter gets the
            // layout manager and divider, so decorations never pile up on recycled rows.
            var adapter = feastList.adapter as JieRiFeastAdapter?
            if (adapter == null) {
                feastList.layoutManager = LinearLayoutManager(holder.context)
                feastList.addItemDecoration(
                    LinearDecoration().setColor(Color.parseColor("#EEEEEE")).setSizeDp(0.5f)
                        .footerLine(true)
                )
                feastList.isNestedScrollingEnabled = false
                adapter = JieRiFeastAdapter()
                feastList.adapter = adapter
            }
            // Each group row's inner list is refilled with that group's feasts on every bind.
            adapter.resetNotify(bean.feasts)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.alc_calendar_card_festival_group,
                parent,
                false
            )

            return RecyclerHolder(view)
        }
    }

    inner class JieRiHolder constructor(view: View) :
        MMCBaseHolder<FestivalGroupBean>(view) {
        override fun setData(data: FestivalGroupBean) {
            val groupList = findViewById(R.id.rvFeatsGroup) as RecyclerView
            var adapter = groupList.adapter as JieRiGroupAdapter?
            if (adapter == null) {
                groupList.layoutManager = LinearLayoutManager(context)
                groupList.isNestedScrollingEnabled = false
                adapter = JieRiGroupAdapter()
                groupList.adapter = adapter
            }
            // Groups are replaced in full on each setData.
            adapter.resetNotify(data.groups)
        }
    }

    private inner class JieRiFeastAdapter : BaseRecyclerAdapter<FeastDetails>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            bean: FeastDetails
        ) {
            val itemView = holder.itemView
            val dayInterval = DayCalculator.daysBetween(Calendar.getInstance(), bean.calendar)
            // A zero gap shows the "today" text. Any other gap fills the interval pattern; for
            // example, 3 days formats calendar_day_interval with 3.
            val distance = if (dayInterval == 0) {
                String.format(holder.context.getString(R.string.calendar_today))
            } else {
                String.format(holder.context.getString(R.string.calendar_day_interval), dayInterval)
            }

            // Bind to this holder's own views, not the binding of the last created row
            val itemBinding = AlcCalendarCardFestivalItemBinding.bind(itemView)
            val suitView = itemBinding.tvDate
            suitView.text = bean.calendar.time.formatDate(itemView.context.getString(R.string.calendar_month_day_format))
            val titleView = itemBinding.tvDayName
            // The name and distance are joined by two spaces in one text view.
            titleView.text = """${bean.feast.name}  $distance"""
            val detailsView = itemBinding.btnFeastDetails

            detailsView.setOnClickListener {
                // The feast id is passed as a single string in an array, together with the
                // feast's calendar.
                CalendarLogger.openFeastDetails(
                    itemView.context, bean.calendar, arrayOf(
                        bean.feast.id.toString()
                    )
                )
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerHolder {
            // Every new row overwrites this shared field; the holder keeps its own binding, and
            // onBindViewHolder binds again from itemView rather than reading this field.
            adapterBinding = AlcCalendarCardFestivalItemBinding.inflate(parent.layoutInflater, parent, false)

            return RecyclerHolder(adapterBinding)
        }
    }

    /**
     * One field belongs to the provider and is shared by every JieRiFeastAdapter, because they are
     * inner classes. It is only written when a feast row is created, and reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterBinding: AlcCalendarCardFestivalItemBinding
}
