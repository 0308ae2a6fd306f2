/*
 * Fills the horse-style lunar day card from one HorseItem, which holds the day's AlmanacData and
 * an optional advert block. onBindViewHolder writes the views in a fixed order: the solar date
 * with the weekday appended in red, the lunar date with a big or small month marker, the ganzhi
 * line, the Hijri date, the yi and ji lists, and last the advert image with its click route.
 * createBinding inflates the layout without attaching it, and getItemId gives every item the same
 * id.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockHorseLunarBinding

import analytics.Analytics
import module.router.ActionRouter

import net.time4j.calendar.HijriCalendar

import oms.mmc.repository.dto.model.AdBlockModel

class HorseLunarDayBinder : ItemBinder<HorseLunarDayBinder.HorseItem, CalendarBlockHorseLunarBinding>() {

    override fun onBindViewHolder(
        binding: CalendarBlockHorseLunarBinding,
        item: HorseItem,
        holder: RecyclerHolder
    ) {
        val almanacData = item.almanacData
        val solarText: String =
            holder.getString(
                R.string.calendar_horse_solar,
                almanacData.solarYear,
                almanacData.solarMonth + 1,
                almanacData.solarDay
            )
        binding.tvDate.text = solarText
        binding.tvDate.appendWithSpan(
            "\t" + almanacData.weekCNStr,
            Color.parseColor("#B0230F")
        )

        val big: String
        // A lunar month of 30 days is marked 大 and one of 29 days is marked 小; any count above 29
        // counts as big.
        val daySize: Int = LunarCalculator.daysInMonth(almanacData.lunarYear, almanacData.lunarMonth)
        if (daySize > 29) {
            big = "大"
        } else {
            big = "小"
        }

        val nianGZ: String = utils.GanZhiUtil.getCnLunarYear(almanacData.lunarYear)
        val lunarText = holder.getString(
            R.string.calendar_horse_lunar,
            nianGZ,
            almanacData.lunarMonthStr,
            big,
            almanacData.lunarDayStr
        )
        binding.tvLunarDate.text = lunarText
        val dateText: String =
            com.velviria.almanac.util.res.AlmanacTextHelper.removeSpaces(almanacData.cyclicalDayStr)
        val time: String = holder.getString(
            R.string.alc_yueli_gz,
            almanacData.cyclicalYearStr,
            almanacData.cyclicalMonthStr,
            dateText
        )
        binding.tvTime.text = time

        val hijriDate: HijriCalendar = AlmanacCalculator.toHijriCalendar(almanacData.solar)
        // The month value is checked against 1..12 before it indexes hijriMonthNames at value - 1,
        // so month 1 reads index 0. A value outside that range leaves the extra text empty instead
        // of indexing out of bounds.
        val chineseString =
            if (hijriDate.month.value in 1..12) "\t\t${hijriDate.dayOfMonth} ${AlmanacCalculator.hijriMonthNames[hijriDate.month.value - 1]} ${hijriDate.year}"
            else ""
        binding.tvIslamDate.text = holder.getString(
            R.string.calendar_horse_islam,
            hijriDate.year,
            hijriDate.month.value,
            hijriDate.dayOfMonth,
            chineseString
        )

        binding.blockYiJi.visibility = View.VISIBLE
        // Every "#" in the string form of the list becomes two spaces.
        binding.tvYi.text = almanacData.yidata.toString().replace("#", "  ")
        binding.tvJi.text = almanacData.jidata.toString().replace("#", "  ")

        val block = item.adBlock
        // Only the first advert is used. A null block, a null list and an empty list all lead to
        // the hidden image below.
        val ad = block?.run { adList?.firstOrNull() }
        if (ad == null) {
            binding.ivAdvert.visibility = View.GONE
        } else {
            // The image shows only when img is non-blank; a null img is passed to loadImage as an
            // empty string.
            binding.ivAdvert.visibility = if (ad.img.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.ivAdvert.loadImage(ad.img.orEmpty())
            binding.ivAdvert.setOnClick {
                Analytics.onEvent(holder.context, "V216_rhc_card_icon_click")
                ActionRouter.open(
                    it.context,
                    ad.content
                )
            }
        }
    }

    override fun getItemId(item: HorseItem): Long {
        // Every HorseItem reports the id 1001.
        return 1001L
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CalendarBlockHorseLunarBinding {
        return CalendarBlockHorseLunarBinding.inflate(inflater, parent, false)
    }


    class HorseItem(
        var almanacData: AlmanacData,
        var adBlock: AdBlockModel? = null
    )
}
