/*
 * Builds one list item that pairs a month grid with a day-by-day pager of almanac details, and
 * keeps the two on the same date. Pages are numbered by days from HuangLiFactory.START_DATE:
 * positionOf turns a date into a page and calendarAt turns a page back into a date. A pick in the
 * grid calls setDate, which moves the pager. The pager's change listener then updates the header,
 * the grid selection and the onDateChange callback. The whole view is inflated once in init, and
 * the list only wraps that root in a holder, so every piece of state lives in binding and
 * monthDPDecor.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeQuickBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangli2Binding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.isHighlighted
import com.velviria.almanac.expansion.jiText
import com.velviria.almanac.expansion.luckStars
import com.velviria.almanac.expansion.naYin
import com.velviria.almanac.expansion.riLuText
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.taiShenText
import com.velviria.almanac.expansion.wuHoText
import com.velviria.almanac.expansion.yiText
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.widget.monthview.WeekLabelLayout
import com.velviria.almanac.widget.monthview.cons.DPMode
import ui.week.WeekLabelFactory
import norrira.LunarDayDrawer as AlmanacDrawer
import service.ServiceLocator
import huangli.HuangLiConverter
import calendar.CalendarUtils
import module.router.ModuleRouter
import java.util.Calendar

/**
 * 快速黄历详情Holder
 */
class HuangLiQuickBinder(
    lifecycleOwner: LifecycleOwner, calendar: Calendar, parent: ViewGroup,
    showDatePicker: () -> Unit,
    onDateChange: (date: Calendar) -> Unit
) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    /**
     * Drawer instance handed to monthView as its decorator; resetDecor re-runs initSettings on
     * this same object rather than replacing it.
     */
    private val monthDPDecor = AlmanacDrawer()
    private val binding: AlmanacNewHuangli2Binding

    init {
        // Inflated with attachToRoot false, so parent only supplies layout params; the view is
        // attached when the list creates the holder in onCreateViewHolder.
        binding = AlmanacNewHuangli2Binding.inflate(parent.getLayoutInflater(), parent, false)
        binding.tvSolarDate.text = formatCalendarDate(calendar, "yyyy年MM月")
        binding.tvSolarDate.setOnClick { showDatePicker.invoke() }

        // Colours each short week label by position: entries 0 and 6 get the red colour and the
        // five between get black, so a seven-entry array yields red, five blacks, red.
        val weeks = ToastUtils.getStringArray(R.array.alc_week_short).mapIndexed { index, s ->
            WeekLabelLayout.WeekLabel().apply {
                text = s
                colorRes = if (index != 0 && index != 6) R.color.oms_mmc_black else R.color.oms_mmc_red
            }
        }
        binding.weekIndicator.setLabels(weeks.toTypedArray())

        binding.monthView.setMode(DPMode.SINGLE)
        // Each display flag comes from the settings service; if getSettings() returns null the
        // flag falls back to false.
        binding.monthView.setShowGanzhi(ServiceLocator.getInstance().getSettings()?.isLoginEnabled() ?: false)
        binding.monthView.setShowJianChu(ServiceLocator.getInstance().getSettings()?.isDalroZaEnabled() ?: false)
        binding.monthView.setShowHuangDao(ServiceLocator.getInstance().getSettings()?.isLamp2Enabled() ?: false)
        binding.monthView.setShowNianBa(ServiceLocator.getInstance().getSettings()?.isCangBaoGeEnabled() ?: false)
        // A null selection is ignored; otherwise the grid does not update itself here but routes
        // through setDate, so the pager listener below does all the syncing.
        binding.monthView.setOnDatePickedListener { selected, selectedKc, multi, jump ->
            if (selected == null) {
                return@setOnDatePickedListener
            }
            setDate(selected.solar)
        }
        monthDPDecor.initSettings()
        binding.monthView.setDPDecor(monthDPDecor)
        // Year, month and day are read straight from the Calendar fields, so the month passed on
        // is Calendar's zero-based value.
        binding.monthView.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        binding.pageWidget.setPageMode(2)
        binding.pageWidget.setAdapter(QuickHuangLiAdapter())
        // Runs on every page change: the page index is converted back to a date, then the header
        // text, grid selection and outer callback are updated in that order.
        binding.pageWidget.setPageChangeListener {
            val calendar = calendarAt(it)
            binding.tvSolarDate.text = formatCalendarDate(calendar, "yyyy年MM月")
            binding.monthView.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            binding.monthView.postInvalidate()
            onDateChange.invoke(calendar)
        }
        // Opens the pager on the constructor's date, using the same day-offset mapping as
        // calendarAt.
        binding.pageWidget.setCurrentItem(positionOf(calendar))

        // Vip Block Click
        binding.blockVipMask.setOnClick {
            // The mask's click opens the VIP introduction using the clicked view's context.
            ModuleRouter.openVipIntro(it.context)
        }
    }

    /**
     * 日期对应的页码
     */
    private fun positionOf(calendar: Calendar): Int {
        // Inverse of calendarAt: the day difference from START_DATE, narrowed to Int, is the page
        // index.
        return LunarCalculator.daysBetween(HuangLiFactory.START_DATE, calendar).toInt()
    }

    /**
     * 页码对应的日期
     */
    private fun calendarAt(position: Int): Calendar {
        // A fresh Calendar starts at START_MILLIS and moves forward by position days; position 3
        // gives the date three days after the start, with the time of day kept from START_MILLIS.
        return Calendar.getInstance().apply { timeInMillis = HuangLiFactory.START_MILLIS }.apply {
            add(Calendar.DAY_OF_MONTH, position)
        }
    }

    /**
     * A known key toggles one grid overlay; SETTING_CALENDAR_SHIERSHEN maps to the JianChu flag. A
     * null key reloads all four flags from settings. An unknown key returns before the redraw.
     */
    fun applySetting(key: String?, enabled: Boolean) {
        if (key != null) {
            when (key) {
                "SETTING_CALENDAR_GANZHI" -> binding.monthView.setShowGanzhi(enabled)
                "SETTING_CALENDAR_NIANBA" -> binding.monthView.setShowNianBa(enabled)
                "SETTING_CALENDAR_HUANGDAO" -> binding.monthView.setShowHuangDao(enabled)
                "SETTING_CALENDAR_SHIERSHEN" -> binding.monthView.setShowJianChu(enabled)
                else -> return
            }
        } else {
            // If the service or its settings are null, no flag changes, but the grid is still
            // redrawn below.
            ServiceLocator.getInstance()?.getSettings()?.let {
                binding.monthView.setShowGanzhi(it.isLoginEnabled())
                binding.monthView.setShowJianChu(it.isDalroZaEnabled())
                binding.monthView.setShowHuangDao(it.isLamp2Enabled())
                binding.monthView.setShowNianBa(it.isCangBaoGeEnabled())
            }
        }
        binding.monthView.postInvalidate()
    }

    /**
     * Only re-initialises the drawer's own settings; it does not redraw monthView, so the caller
     * must trigger a redraw for the change to show.
     */
    fun resetDecor() {
        monthDPDecor.initSettings()
    }

    /**
     * 设置日期
     */
    fun setDate(calendar: Calendar) {
        binding.pageWidget.setCurrentItem(positionOf(calendar))
    }

    /**
     * 星期标签
     */
    fun refreshWeekLabels() {
        // Replaces the labels built in init with those from WeekLabelFactory, then redraws the
        // grid.
        binding.weekIndicator.setLabels(WeekLabelFactory.buildWeekLabels(Utils.getAppContext()))
        binding.monthView.postInvalidate()
    }

    /**
     * Every call wraps the same root inflated in init; no new view is created here.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    /**
     * Left empty because the pager, not the list item, drives what is shown.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {
    }

    /**
     * Inner so it can call calendarAt on the enclosing binder and share its page-to-date mapping.
     */
    inner class QuickHuangLiAdapter : RecyclerView.Adapter<RecyclerHolder>() {

        /**
         * Used only to turn stem and branch indices into names in onBindViewHolder.
         */
        private val algorithm: Algorithm = Algorithm(Utils.getAppContext())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = AlmanacBinderHuangliModeQuickBinding.inflate(parent.getLayoutInflater(), parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val binding = holder.getBinding<AlmanacBinderHuangliModeQuickBinding>()
            val calendar = calendarAt(position)
            // Each bind recomputes the full almanac data for the page's date; no result is cached
            // between binds.
            val almanacDate = AlmanacCalculator.calculate(holder.context, calendar)
            binding.root.isSelected = almanacDate.isHighlighted()
            binding.tvLunarDate.text = almanacDate.lunarMonthDay
            binding.tvLunarYear.text = String.format(almanacDate.lunarYearStr + "年")
            binding.tvWeekCn.text = almanacDate.weekCNStr
            binding.tvWeekEn.text = almanacDate.weekENStr
            // A jieqi of -1 means the day is not a solar term. The next term is then looked up and
            // shown as a countdown, for example 距<term>5天 when it is five days away; otherwise the
            // term's time string is shown.
            if (almanacDate.jieqi == -1) {
                val nextJieqi = HuangLiConverter.convert(almanacDate, true)
                val nextJieqiName = Lunar.getJieQiString(nextJieqi.jieqi)
                val days = CalendarUtils.daysBetween(almanacDate.solar, nextJieqi.solar)
                binding.tvSolarTerms.text = String.format("距%s%s天", nextJieqiName, days)
            } else {
                binding.tvSolarTerms.text = almanacDate.jieQiTimeStr
            }

            binding.tvHuangDaoTitle.text = almanacDate.huangdaoStr
            binding.tvHuangDao.text = almanacDate.xingshenStr

            binding.tvBadZodiacTitle.text = almanacDate.animalzcStr
            binding.tvBadZodiac.text = almanacDate.animalcsnsStr
            binding.ivTodayAnimal.setImageResource(getAnimalIconRes(binding.root.context, almanacDate.animal))
            binding.ivChongAnimal.setImageResource(getAnimalIconRes(binding.root.context, almanacDate.animalzc))

            // 宜、忌、喜、财、贵、生
            binding.tvYi.text = almanacDate.yiText(2)
            binding.tvJi.text = almanacDate.jiText(2)
            binding.tvXi.text = almanacDate.xishenfwStr
            binding.tvCai.text = almanacDate.caishenfwStr
            binding.tvGui.text = almanacDate.guishenfwStr
            binding.tvSheng.text = almanacDate.shengmenfwStr

            // 五行干支纳音
            binding.tvWuXingGan.text = Lunar.getTianGanString(almanacDate.cyclicalDay % 10, algorithm)
            binding.tvWuXingZhi.text = Lunar.getDiZhiString(almanacDate.cyclicalDay % 12, algorithm)
            // Only the last character of the na-yin text is shown.
            binding.tvWuXingNaYin.text = almanacDate.naYin().takeLast(1)

            // 28星宿
            binding.tvXingXiu.text = almanacDate.xingXiuStr
            // 建除十二神
            binding.tvWuXingShiErShen.text = almanacDate.jianChuStr

            // 时辰
            binding.tvShiChen.text = almanacDate.shichenGanStr
            binding.tvShiChen.append("\n")
            binding.tvShiChen.append(almanacDate.shichenZhiStr)
            binding.tvShiChen.append("\n")
            binding.tvShiChen.append(almanacDate.shichenjixiongStr)

            // 四柱
            val sizhuSb = StringBuilder()
            val stemsLine = StringBuilder()
            val branchesLine = StringBuilder()
            // The four pillars are concatenated with every '#' removed. The loop then sends
            // even-indexed characters to the stems line and odd-indexed ones to the branches line.
            // For example, 甲子乙丑丙寅丁卯 becomes 甲 乙 丙 丁 over 子 丑 寅 卯, which holds only while each
            // pillar is exactly two characters.
            sizhuSb.append(almanacDate.cyclicalYearStr.replace("#", ""))
            sizhuSb.append(almanacDate.cyclicalMonthStr.replace("#", ""))
            sizhuSb.append(almanacDate.cyclicalDayStr.replace("#", ""))
            sizhuSb.append(almanacDate.cyclicalTimeStr.replace("#", ""))
            sizhuSb.forEachIndexed { index, c ->
                if (index % 2 == 0) {
                    if (stemsLine.isNotEmpty()) stemsLine.append(" ")
                    stemsLine.append("$c")
                } else {
                    if (branchesLine.isNotEmpty()) branchesLine.append(" ")
                    branchesLine.append("$c")
                }
            }
            binding.tvSiZhu.text = stemsLine
            binding.tvSiZhu.append("\n" + branchesLine)

            // 彭祖
            binding.tvPengZu.text = String.format(
                almanacDate.pzGanLabel.replace("　", " ") + "\n" +
                        almanacDate.pzZhiLabel.replace("　", " ")
            )

            // 幸运生肖
            val animals = ToastUtils.getStringArray(R.array.oms_mmc_animals)
            // luckyzodiac entries index the animal names: the first goes on its own line and the
            // second and third share the next line, so the array needs at least three valid
            // indices.
            binding.tvLuckZodiac.text = animals[almanacDate.luckyzodiac[0]] +
                    "\n" + animals[almanacDate.luckyzodiac[1]] + " " + animals[almanacDate.luckyzodiac[2]]

            // 胎神
            binding.tvTaiShen.text = almanacDate.taiShenText().replace(" ", "\n")
            // 日禄，五和
            binding.tvRiLu.text = almanacDate.riLuText()
            binding.tvWuHo.text = almanacDate.wuHoText()
            // 吉神
            binding.tvLuckStar.text = ""
            // Shows at most six stars, three per line, each followed by a space; seven stars a to
            // g give "a b c " and "d e f " on two lines, with g dropped.
            almanacDate.luckStars().forEachIndexed { index, s ->
                if (index < 6) {
                    if (index > 0 && index % 3 == 0) {
                        binding.tvLuckStar.append("\n")
                    }
                    binding.tvLuckStar.append("$s ")
                }
            }
            // 建除十二神
            binding.tvShiErShen.text = String.format(almanacDate.jianChuStr + "日")

            // Event
            binding.blockYi.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.YiJi) }
            // Each listener captures this page's date and is replaced on every rebind; the Yi and
            // Ji blocks both open the YiJi page, while hours and direction use their own routes.
            binding.blockJi.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.YiJi) }
            binding.blockHours.setOnClick { ModuleRouter.openAlmanacDate(it.context, almanacDate.solar) }
            binding.blockSiZhu.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.SiZhu) }
            binding.blockPengZu.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.PengZuBaiJi) }
            binding.blockDirection.setOnClick { ModuleRouter.openLuoPan(it.context, almanacDate.solar) }
            binding.blockHuangDao.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.HuangDao) }
            binding.blockBadZodiac.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.ChongSha) }
            binding.blockTaiShen.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.TaiShen) }
            binding.blockRiLu.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.RiLu) }
            binding.blockWuHo.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.WuHou) }
            binding.blockLuckStar.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.JiShen) }
            binding.tvShiErShen.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.ShiErShen) }
            binding.blockLuckZodiac.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.XingYunShengXiao) }
            binding.blockWuXing.setOnClick { ModuleRouter.openAlmanacAction(it.context, almanacDate.solar, AlmanacType.WuXing) }
        }

        /**
         * The drawable name is built from the index, for example almanac_animal_green_3 for 3, and
         * the result is used as the image resource.
         */
        private fun getAnimalIconRes(context: Context, i: Int): Int {
            return try {
                context.resources.getIdentifier("almanac_animal_green_$i", "drawable", context.packageName)
            } catch (e: Exception) {
                // Used only when the lookup throws.
                R.drawable.almanac_animal_green_0
            }
        }

        /**
         * Fixed page count, so calendarAt only ever receives positions 0 to 73048.
         */
        override fun getItemCount(): Int = 73049

    }

}
