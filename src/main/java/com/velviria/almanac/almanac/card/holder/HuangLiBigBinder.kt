/*
 * Shows a paged almanac card with one page per day, embedded as a single item in a multi-type
 * list. The constructor inflates the card once, sets up the pager with BigHuangLiAdapter and opens
 * the page for the given date. Page positions and dates are converted through dayOffsetOf and
 * calendarAt, and every page change is reported back as a Calendar through onDateChange. Each page
 * computes its day's almanac data when it is bound, fills in the text blocks and fills a nested
 * list of ShiChen hours. A VIP mask over the card is hidden or shown from the VIP live data for as
 * long as the lifecycle owner is active.
 */
package com.velviria.almanac.almanac.card.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliBigShichenBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeBigBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getColorStateList
import com.velviria.almanac.expansion.getJi
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.getLuckStars
import com.velviria.almanac.expansion.getRiLu
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.expansion.getStringArray
import com.velviria.almanac.expansion.getTaiShen
import com.velviria.almanac.expansion.getWuHo
import com.velviria.almanac.expansion.getYi
import com.velviria.almanac.expansion.isToday
import com.velviria.almanac.expansion.setOnClick
import app.vip.VipManager
import module.router.ModuleRouter
import java.util.Calendar

class HuangLiBigBinder(lifeOwner: LifecycleOwner, calendar: Calendar, parent: ViewGroup, showDatePicker: () -> Unit, onDateChange: (Calendar) -> Unit) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    /**
     * Inflated once per binder instance, not per holder, so the pager and its current page stay
     * put however often the outer list binds this item.
     */
    private val binding = AlmanacNewHuangliBinding.inflate(parent.getLayoutInflater(), parent, false)

    init {
        binding.pageWidget.pageMode = 3
        binding.pageWidget.adapter = BigHuangLiAdapter(showDatePicker)
        // Page positions are day offsets, so calendarAt turns the new position back into that
        // day's date before it reaches the caller.
        binding.pageWidget.setPageChangeListener {
            onDateChange.invoke(calendarAt(it))
        }
        binding.pageWidget.setCurrentItem(dayOffsetOf(calendar))
        binding.blockVipMask.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }
        // The observer ignores the emitted value and reads VipManager.isVip, so the mask is hidden
        // only while that flag is true when the live data fires.
        VipManager.vipServiceLive.observe(lifeOwner, Observer {
            binding.blockVipMask.isGone = VipManager.isVip
        })
    }

    /**
     * Left empty because all content lives in the pager, which manages its own pages.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        // Each call wraps the same root view, so this binder can show the card in one holder at a
        // time.
        return RecyclerHolder(binding.root)
    }

    /**
     * The result is used as a pager position, and calendarAt maps a position back by adding that
     * many days to HuangLiFactory.startTimeMillis, so both must agree for a date to round-trip.
     */
    private fun dayOffsetOf(calendar: Calendar): Int {
        return LunarCalculator.calculate(HuangLiFactory.startDate, calendar).toInt()
    }

    /**
     * Lets the host jump the pager to a date, for example one picked in the date picker. This may
     * in turn fire the page change listener.
     */
    fun showDate(calendar: Calendar) {
        binding.pageWidget.setCurrentItem(dayOffsetOf(calendar))
    }

    inner class BigHuangLiAdapter(private val showDatePicker: () -> Unit) : RecyclerView.Adapter<RecyclerHolder>() {

        override fun getItemCount(): Int {
            // one page per day of the supported date range
            return 73049
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val layoutInflater = parent.getLayoutInflater()
            val binding = AlmanacBinderHuangliModeBigBinding.inflate(layoutInflater, parent, false)
            // Hour chips wrap across rows, with free space spread around each chip.
            binding.rvHours.layoutManager = FlexboxLayoutManager(parent.context).apply {
                justifyContent = JustifyContent.SPACE_AROUND
            }
            binding.rvHours.adapter = BaseMultiTypeAdapter().apply {
                register(ShiChen::class.java, ShiChenBinder())
            }
            // No item animator, so the full list reset on every rebind swaps chips without running
            // change animations.
            binding.rvHours.itemAnimator = null
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val binding = holder.binding as AlmanacBinderHuangliModeBigBinding
            val calendar = calendarAt(position)
            // Almanac data is recomputed on every bind rather than cached per position.
            val data = AlmanacCalculator.getAlmanacData(holder.context, calendar)
            // The selected state marks today's page, so selector-based backgrounds and text colors
            // inside the page can style it.
            binding.root.isSelected = data.isToday

            binding.tvSolarDate.text = data.solar.formatCalendarDate("yyyy年MM月")
            binding.tvSolarDay.text = data.solarDay.toString()
            binding.tvWeek.text = data.weekCNStr

            binding.tvYi.text = data.getYi(3)
            binding.tvJi.text = data.getJi(3)

            binding.tvLunarDate.text = data.lunarDateStr
            binding.tvLunarDate.append(" ${data.weekCNStr}")

            val datas = data.getShiChenList()
            val adapter = binding.rvHours.adapter as BaseMultiTypeAdapter?
            adapter?.resetNotify(datas)

            // Full-width ideographic spaces in the two Peng Zu labels become normal spaces, and
            // the labels are placed on two lines.
            binding.tvPengZu.text = String.format("${data.pzGanLabel.replace("\u3000", " ")}\n${data.pzZhiLabel.replace("\u3000", " ")}")
            binding.tvXi.text = data.xishenfwStr
            binding.tvCai.text = data.caishenfwStr
            binding.tvGui.text = data.guishenfwStr
            binding.tvSheng.text = data.shengmenfwStr
            binding.tvBadZodiacTitle.text = data.animalzcStr
            binding.tvBadZodiac.text = data.animalcsnsStr
            val animals = getStringArray(R.array.oms_mmc_animals)
            val luckyZodiac = data.luckyzodiac
            // luckyzodiac must hold at least three indexes into the animals array. For [0, 4, 8]
            // the text is animals[0], a space, then animals[4] and animals[8] joined.
            binding.tvLuckZodiac.text = animals[luckyZodiac[0]]
            binding.tvLuckZodiac.append(" " + animals[luckyZodiac[1]] + animals[luckyZodiac[2]])
            binding.tvRiLu.text = data.getRiLu()
            binding.tvWuHo.text = data.getWuHo()
            // Cleared first because the view is recycled and the loop below only appends.
            binding.tvLuckStar.text = ""
            val stars = data.getLuckStars()
            var index = 0
            // Keeps at most six stars, two per line. Stars A through G give "A B \nC D \nE F ",
            // and G is dropped.
            for (star in stars) {
                if (index >= 6) {
                    break
                }
                if (index > 0 && index % 2 == 0) {
                    binding.tvLuckStar.append("\n")
                }
                binding.tvLuckStar.append("$star ")
                index++
            }
            binding.tvTaiShen.text = data.getTaiShen().replace(" ", "\n")

            val line1 = StringBuilder()
            val line2 = StringBuilder()
            val sb = StringBuilder()
            // The four pillars are joined with '#' removed, then split by character position.
            // "AaBbCcDd" gives a top line "A B C D" and a bottom line "a b c d", so each pillar is
            // expected to be two characters.
            sb.append(data.cyclicalYearStr.replace("#", ""))
            sb.append(data.cyclicalMonthStr.replace("#", ""))
            sb.append(data.cyclicalDayStr.replace("#", ""))
            sb.append(data.cyclicalTimeStr.replace("#", ""))
            sb.forEachIndexed { index, c ->
                if (index % 2 == 0) {
                    if (line1.isNotEmpty()) {
                        line1.append(" ")
                    }
                    line1.append(c.toString())
                } else {
                    if (line2.isNotEmpty()) {
                        line2.append(" ")
                    }
                    line2.append(c.toString())
                }
            }
            binding.tvSiZhu.text = line1
            binding.tvSiZhu.append("\n$line2")

            binding.tvHuangDao.text = data.huangdaoStr
            binding.tvHuangDao.appendWithSpan(" ${data.xingshenStr}", Color.parseColor("#1B1E27"))
            binding.tvShiErShen.text = String.format(data.jianChuStr + "日")

            // Listeners are reassigned on every bind so they capture this page's data.solar and
            // not that of a recycled page. The Yi and Ji blocks both open the same YiJi view.
            binding.blockYi.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockJi.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockDate.setOnClick {
                showDatePicker.invoke()
            }
            binding.btnHours.setOnClick {
                ModuleRouter.openAlmanacDate(it.context, data.solar)
            }
            binding.blockSiZhu.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.SiZhu)
            }
            binding.blockPengZu.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.PengZuBaiJi)
            }
            binding.blockDirection.setOnClick {
                ModuleRouter.openLuoPan(it.context, data.solar)
            }
            binding.tvHuangDao.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.HuangDao)
            }
            binding.blockBadZodiac.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.ChongSha)
            }
            binding.blockTaiShen.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.TaiShen)
            }
            binding.blockRiLu.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.RiLu)
            }
            binding.blockWuHo.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.WuHou)
            }
            binding.blockLuckStar.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.JiShen)
            }
            binding.tvShiErShen.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.ShiErShen)
            }
            binding.blockLuckZodiac.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.XingYunShengXiao)
            }
        }
    }

    /**
     * Renders one hour chip as its name followed by its jixiong text.
     */
    private class ShiChenBinder : ItemBinder<ShiChen, AlmanacBinderHuangliBigShichenBinding>() {

        override fun onBindItem(binding: AlmanacBinderHuangliBigShichenBinding, data: ShiChen, holder: RecyclerHolder) {
            binding.tvShiChen.text = data.name
            binding.tvShiChen.append(data.jixiong)
            // Both branches set a color because chip views are recycled. Without the else branch,
            // a chip that once showed the current hour would keep the selector colors.
            if (data.isCurrentHour()) {
                binding.tvShiChen.setTextColor(getColorStateList(R.drawable.almanac_huangli_text_color_selector))
            } else {
                binding.tvShiChen.setTextColor(Color.parseColor("#1B1E27"))
            }
        }

        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderHuangliBigShichenBinding {
            return AlmanacBinderHuangliBigShichenBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Returns a new Calendar on each call, so callers may change it freely. add rolls over month
     * and year ends: offset 0 gives the start instant, and offset 31 gives 31 days later in a
     * later month.
     */
    private fun calendarAt(totalOffset: Int) = Calendar.getInstance().apply {
        timeInMillis = HuangLiFactory.startTimeMillis
        add(Calendar.DAY_OF_MONTH, totalOffset)
    }

}
