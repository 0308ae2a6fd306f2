/*
 * Renders a block that lists festivals inside a multi-type list. Each view holder gets one nested
 * RecyclerView with its own FestivalAdapter, created once and refilled with the item's list on
 * every bind. Tapping the block opens the subscribed festivals screen. Tapping a row either opens
 * a JieQi URL picked by index or logs the festival's date and id.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.bean.getFestivalTypeColor
import com.velviria.almanac.base.bean.getFestivalTypeForText
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockFestivalBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarItemFestivalBinding
import com.velviria.almanac.util.res.ResourceUtils
import calendar.CalendarLogger
import web.WebHelper
import calendar.CalendarUtils
import module.router.ModuleRouter
import java.util.Calendar
import kotlin.math.max

class FestivalBinder : ItemViewBinder<FestivalBinder.Item, RecyclerHolder>() {
  override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
    ((holder.binding as CalendarBlockFestivalBinding).rvFestival.adapter as FestivalAdapter?)?.resetNotify(item.data)
    holder.itemView.setOnClick {
      ModuleRouter.openFestival(it.context, FestivalType.MySubscribed)
    }
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
    val binding = CalendarBlockFestivalBinding.inflate(inflater, parent, false)
    binding.rvFestival.run {
      layoutManager = LinearLayoutManager(parent.context)
      // With nested scrolling off, scroll gestures are left to the enclosing list.
      isNestedScrollingEnabled = false
      addItemDecoration(LinearDecoration().setSizeDp(6f))
      adapter = FestivalAdapter()
    }
    return RecyclerHolder(binding)
  }

  inner class FestivalAdapter : BaseRecyclerAdapter<NewFeast>() {
    override fun onBindViewHolder(holder: RecyclerHolder, bean: NewFeast) {
      with(holder.binding as CalendarItemFestivalBinding) {
        tvDate.text = bean.calendar.time.formatDateText("MM月dd日")
        // JieQi rows show a fixed label instead of their type name. Other rows show typeName,
        // which may be null.
        tvLabel.text = if (bean.typeName == FestivalType.JieQi.text) "节气" else bean.typeName
        // The tint follows the type parsed from typeName. A null typeName passes null to
        // getFestivalTypeColor.
        tvLabel.background.setTint(getFestivalTypeColor(bean.typeName?.getFestivalTypeForText()))
        tvFestival.text = bean.name
        // The offset runs from the current time to the festival date. A zero offset shows the
        // fixed today label; any other value becomes a count, so 3 shows as "3天".
        val dayOffset = CalendarUtils.daysBetween(Calendar.getInstance(), bean.calendar)
        tvOffsetDay.text = if (dayOffset == 0L) "今天" else "${dayOffset}天"
      }
      holder.itemView.setOnClick {
        if (bean.isJieQi) {
          // max turns a negative jieQiIndex into 0. For example, -1 opens the first URL in
          // alc_jieqi_urls.
          WebHelper.openUrl(ResourceUtils.stringArrayRes(R.array.alc_jieqi_urls).get(max(0, bean.jieQiIndex)), bean.typeName)
        } else {
          // Rows that are not JieQi do nothing but log the festival's date and id.
          CalendarLogger.logEvent(it.context, bean.calendar, bean.id.toString())
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
      val binding = CalendarItemFestivalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return RecyclerHolder(binding)
    }
  }

  /**
   * data defaults to null and is handed to the adapter unchanged on each bind.
   */
  data class Item(var data: List<NewFeast>? = null)
}
