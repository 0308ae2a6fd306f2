/*
 * Draws a calendar card of upcoming reminders: four shortcut buttons that log an analytics event
 * and open note screens, above a nested list of mixed entries. The outer binder builds one
 * MultiTypeAdapter per view holder, registering three inner binders keyed by item class: notes and
 * birthdays, habit subscriptions, and solar terms. Each bind of the outer card swaps the card's
 * remindList into that adapter and redraws it. Every inner binder inflates the same row layout and
 * fills a tinted label, a text line that leads with a colored time or day phrase, and a click
 * action that routes by entry kind.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.clearTime
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.isBefore
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.constant.CommonData
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockRemindBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockRemindItemBinding
import com.velviria.almanac.util.res.ResourceUtils
import web.WebHelper
import analytics.Analytics
import calendar.CalendarUtils
import column.ColumnRouter
import note.NoteRouter
import oms.mmc.app.almanac.ui.note.userhabit.common.bean.SubscribeColumnBean
import java.util.Calendar

class RemindBinder : ItemViewBinder<RemindBinder.Item, RecyclerHolder>() {
    override fun onBindViewHolder(
        holder: RecyclerHolder,
        item: Item
    ) {
        // The cast holds because this binder's onCreateViewHolder always inflates
        // CalendarBlockRemindBinding.
        val binding = holder.binding as CalendarBlockRemindBinding
        // Listeners are set again on every bind. Each one logs the same event key with a different
        // label before routing.
        binding.btnItinerary.setOnClick {
            Analytics.onEvent(it.context, "V213_wannianli_jishi","添加提醒")
            NoteRouter.openAddNote(binding.root.context as Activity)
        }
        binding.btnRecord.setOnClick{
            Analytics.onEvent(it.context, "V213_wannianli_jishi","添加记事")
            NoteRouter.openNoteMain(binding.root.context, 2)
        }
        binding.btnBirthday.setOnClick{
            Analytics.onEvent(it.context, "V213_wannianli_jishi","添加生日")
            NoteRouter.openAddNoteFor(binding.root.context, true)
        }
        binding.btnHabit.setOnClick{
            Analytics.onEvent(it.context, "V213_wannianli_jishi","添加每日习惯")
            NoteRouter.openAddMemo(binding.root.context)
        }
        (binding.rvRecord.adapter as MultiTypeAdapter?)?.apply {
            // A null remindList becomes an empty list, so rows from a previously bound card are
            // cleared rather than left on screen. The whole nested list is then redrawn.
            items = item.remindList ?: ArrayList()
        }?.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        val binding = CalendarBlockRemindBinding.inflate(inflater, parent, false)
        binding.rvRecord.layoutManager = LinearLayoutManager(binding.root.context)
        // The inner list leaves scrolling to the outer list, since the card sits inside it.
        binding.rvRecord.isNestedScrollingEnabled = false
        val multiTypeAdapter = MultiTypeAdapter()
        // Dispatch is by class, so remindList entries are shown only if they are JishiMap,
        // SubscribeColumnBean or AlmanacData.
        multiTypeAdapter.register(JishiMap::class.java, NoteBinder())
        multiTypeAdapter.register(SubscribeColumnBean::class.java, HabitBinder())
        multiTypeAdapter.register(AlmanacData::class.java, SolarTermsBinder())
        binding.rvRecord.adapter = multiTypeAdapter
        return RecyclerHolder(binding)
    }

    /**
     * remindList holds the mixed entries for the nested list.
     */
    data class Item(
        var calendar: Calendar? = null,
        var remindList: List<Any>? = null
    )

    inner class NoteBinder: ItemViewBinder<JishiMap, RecyclerHolder>(){
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            item: JishiMap
        ) {
            val binding = holder.binding as CalendarBlockRemindItemBinding
            // Label text and tint both come from getTypeLabel and getTypeColor, which only
            // separate birthdays from all other note types.
            binding.tvLabel.text = getTypeLabel(item.type)
            binding.tvLabel.background?.setTint(getTypeColor(item.type))
            // An entry with id -1 gets a trailing image here and, on click, opens the note main
            // screen instead of the entry itself.
            binding.tvRecord.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (item.id == -1L) R.mipmap.calendar_block_yunshi_demo else 0,
                0
            )
            // Clearing is needed because rows are recycled and both branches below build the text
            // by appending.
            binding.tvRecord.text = ""
            // startTime is stored in seconds and converted to milliseconds for Calendar and
            // formatMillis.
            val startTime = item.startTime * 1000L
            val calendar = Calendar.getInstance().apply {
                timeInMillis = startTime
            }
            if (item.type == CommonData.YueLiEnum.NoteType.BIRTH.ordinal) {
                val today = Calendar.getInstance()
                // Values 0, 1 and above 1 are phrased directly. Any other value falls to the else
                // branch, which moves the birthday into the current year (or later) before
                // counting.
                val days = CalendarUtils.dayDiff(calendar, today).toInt()
                val dayDesc = when {
                    days == 0 -> "今天"
                    days == 1 -> "明天"
                    days > 1 -> "${days}天后"
                    else -> {
                        // The leap-year test here checks only divisibility by 4.
                        val isRunNian = today.get(Calendar.YEAR) % 4 == 0
                        // A birthday on Feb 29 is moved to a leap year, any other one to this year
                        if (calendar[Calendar.YEAR] % 4 == 0 && calendar[Calendar.MONTH] == Calendar.FEBRUARY && calendar[Calendar.DAY_OF_MONTH] == 29) {
                            calendar.set(
                                Calendar.YEAR,
                                today[Calendar.YEAR] + (4 - today[Calendar.YEAR] % 4) % 4
                            )
                            calendar.set(Calendar.MONTH, Calendar.FEBRUARY)
                            calendar.set(Calendar.DAY_OF_MONTH, 29)
                        } else {
                            calendar.set(Calendar.YEAR, today.get(Calendar.YEAR))
                        }
                        // Comparing against today with its time cleared keeps a birthday that
                        // falls earlier today from being pushed ahead.
                        if (calendar.isBefore(today.clearTime())) {
                            // A Feb 29 date already past is moved forward by 4 years when today's
                            // year is divisible by 4, any other date by 1.
                            calendar.add(Calendar.YEAR, if (isRunNian && calendar[Calendar.MONTH] == Calendar.FEBRUARY && calendar[Calendar.DAY_OF_MONTH] == 29) 4 else 1)
                        }
                        "${CalendarUtils.daysBetween(calendar, today)}天后"
                    }
                }
                // Reads as the day phrase, then 是, the content, and 生日.
                binding.tvRecord.text = "${dayDesc}是${item.content}生日"
            } else {
                // For non-birthdays, 0 days shows 今天 plus HH:mm and 1 day shows 明天 plus HH:mm. Any
                // other count shows the full date and time.
                val days = CalendarUtils.daysBetween(Calendar.getInstance(), calendar).toInt()
                val timeText = when (days) {
                    0 -> "今天${startTime.formatMillis("HH:mm")}"
                    1 -> "明天${startTime.formatMillis("HH:mm")}"
                    else -> startTime.formatMillis("yyyy-MM-dd HH:mm")
                }
                binding.tvRecord.appendWithSpan(timeText, Color.parseColor("#E04F4C"))
                binding.tvRecord.append(" ${item.content}")
            }

            // Birthday status is passed to openCalendar along with the entry and its start time in
            // seconds.
            holder.itemView.setOnClick {
                val isBirth = item.type == CommonData.YueLiEnum.NoteType.BIRTH.ordinal
                if (item.id == -1L) {
                    NoteRouter.openNoteMain(it.context, 2)
                } else {
                    NoteRouter.openCalendar(
                        it.context,
                        item,
                        item.startTime,
                        false,
                        isBirth
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            val binding = CalendarBlockRemindItemBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }


    /**
     * Birthdays get one tint and every other note type gets the other.
     */
    fun getTypeColor(type: Int): Int {
        return if (type == CommonData.YueLiEnum.NoteType.BIRTH.ordinal) {
            Color.parseColor("#F9B145")
        } else {
            Color.parseColor("#D55232")
        }
    }

    /**
     * Birthdays are labelled 生日 and every other type 提醒.
     */
    fun getTypeLabel(type: Int): String {
        return if (type == CommonData.YueLiEnum.NoteType.BIRTH.ordinal) {
            "生日"
        } else {
            "提醒"
        }
    }


    inner class HabitBinder : ItemViewBinder<SubscribeColumnBean, RecyclerHolder>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            item: SubscribeColumnBean
        ) {
            val binding = holder.binding as CalendarBlockRemindItemBinding
            binding.tvLabel.text = "习惯"
            binding.tvLabel.background?.setTint(Color.parseColor("#4FAEAB"))
            // A columnId of "example" marks a sample habit: it shows the trailing image and opens
            // the note main screen on click.
            binding.tvRecord.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (item.columnId == "example") R.mipmap.calendar_block_yunshi_demo else 0,
                0
            )
            // The text is reset before appending, for the same recycling reason as in NoteBinder.
            binding.tvRecord.text = ""

            // defaultTime is in seconds. Only its hour and minute are shown, before the habit
            // title.
            val startTime = item.defaultTime * 1000L
            val content = startTime.formatMillis("HH:mm")
            binding.tvRecord.appendWithSpan(content, Color.parseColor("#E04F4C"))
            binding.tvRecord.append(" ${item.title}")

            holder.itemView.setOnClick {
                if (item.columnId == "example") {
                    NoteRouter.openNoteMain(it.context, 4)
                } else {
                    // Real habits open their column detail, passing the whole bean and a source
                    // tag for this card.
                    ColumnRouter.openColumnDetail(it.context, item, "万年历-记事提醒卡片")
                }
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            val binding = CalendarBlockRemindItemBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }


    inner class SolarTermsBinder : ItemViewBinder<AlmanacData, RecyclerHolder>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            item: AlmanacData
        ) {
            val binding = holder.binding as CalendarBlockRemindItemBinding
            binding.tvLabel.text = "节气"
            binding.tvLabel.background?.setTint(Color.parseColor("#557BD4"))
            // Solar-term rows never show a trailing image.
            binding.tvRecord.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )

            val startTime = item.jieqi
            // jieqi is an index that Lunar turns into the solar-term name.
            val jieQi = Lunar.getJieQiString(startTime)
            // Counts days from now to the term's solar date. Zero shows 今天, anything else shows
            // the count as N天后.
            val days = CalendarUtils.daysBetween(Calendar.getInstance(), item.solar).toInt()
            val contentBuilder = StringBuilder()
            if (days == 0){
                contentBuilder.append("今天")
            } else {
                contentBuilder.append("${days}天后")
            }
            contentBuilder.append("是$jieQi")
            binding.tvRecord.text = contentBuilder.toString()

            holder.itemView.setOnClick {
                val stringArray = ResourceUtils.getStringArray(R.array.alc_jieqi_urls)
                // jieqi also indexes the URL array, and a negative value falls back to the first
                // URL.
                val url = stringArray[Math.max(0, item.jieqi)]
                // The URL is opened with the item's jieQiStr passed as the second argument.
                WebHelper.openUrl(url,item.jieQiStr)
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            val binding = CalendarBlockRemindItemBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }
}
