/*
 * Shows a swipeable, day-by-day detailed almanac inside a single multi-type list item. The
 * constructor inflates one shared page widget, fills it with DetailedHuangLiAdapter pages and
 * hands that same view out from onCreateViewHolder. Each page position is a day offset from
 * HuangLiFactory.START_MILLIS: getDateAt turns a position into a date, and getLunarDayIndex turns
 * a date back into a position for the initial page and for setCalendar. Every bind computes a
 * fresh AlmanacCalculator result, writes it into the page's fields, and rebuilds the hour list
 * through ShiChenHourAdapter. A VIP observer shows or hides a mask over the widget.
 */
package com.velviria.almanac.almanac.card.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliDetailedShichenBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeDetailedBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getFeiXingList
import com.velviria.almanac.expansion.getJiText
import com.velviria.almanac.expansion.getJinFuJingText
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.getLiuYaoText
import com.velviria.almanac.expansion.getLuckStars
import com.velviria.almanac.expansion.getNaYinText
import com.velviria.almanac.expansion.getRiLuText
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.expansion.getTaiShenText
import com.velviria.almanac.expansion.getWuHoText
import com.velviria.almanac.expansion.getYiText
import com.velviria.almanac.expansion.isGoodDay
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.utils.Utils
import app.vip.VipManager
import module.router.ModuleRouter
import java.util.Calendar

/**
 * lifecycleOwner scopes the VIP observer, calendar chooses the first page shown, showDatePicker is
 * forwarded to every page's date block, and onDateChange receives the date of each page the widget
 * reports as newly selected.
 */
class HuangLiDetailedBinder(
    lifecycleOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    showDatePicker: () -> Unit,
    onDateChange: (Calendar) -> Unit,
) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    /**
     * Inflated once per binder without attaching to parent, so the page widget and its state live
     * as long as the binder and are reused by every holder it creates.
     */
    private val binding: AlmanacNewHuangliBinding =
        AlmanacNewHuangliBinding.inflate(parent.getLayoutInflater(), parent, false)

    init {
        binding.pageWidget.setPageMode(3)
        binding.pageWidget.setAdapter(DetailedHuangLiAdapter(showDatePicker))
        // Positions are converted with the same day-offset mapping the adapter uses to bind pages,
        // so the reported date matches the page on screen.
        binding.pageWidget.setPageChangeListener { position ->
            val target = getDateAt(position)
            onDateChange.invoke(target)
        }
        binding.pageWidget.setCurrentItem(getLunarDayIndex(calendar))
        binding.blockVipMask.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }
        // The emitted service model is ignored; each emission re-reads VipManager.isVip, hiding
        // the mask for VIP users and showing it otherwise, and stops when lifecycleOwner is
        // destroyed.
        VipManager.vipServiceLive
            .observe(lifecycleOwner, { serviceModel ->
                binding.blockVipMask.visibility = if (VipManager.isVip) View.GONE else View.VISIBLE
            })
    }

    /**
     * The page index is whatever LunarCalculator.calculate returns for the span from START_DATE to
     * calendar, narrowed to Int; getDateAt adds that many days back to START_MILLIS, so the two
     * must count the same days for paging to land on the requested date.
     */
    private fun getLunarDayIndex(calendar: Calendar): Int {
        val lunarDays: Long = LunarCalculator.calculate(HuangLiFactory.START_DATE, calendar)
        return lunarDays.toInt()
    }

    /**
     * Starts from START_MILLIS and adds position calendar days, so position 0 is the start date
     * and position 5 is five days later; month and year rollover are handled by Calendar.add.
     */
    private fun getDateAt(position: Int): Calendar {
        return Calendar.getInstance().also { calendar ->
            calendar.setTimeInMillis(HuangLiFactory.START_MILLIS)
            calendar.add(Calendar.DAY_OF_MONTH, position)
        }
    }

    /**
     * Left empty because the shared view does not depend on the item; the shown date changes only
     * through paging or setCalendar.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    /**
     * Inner so pages can use the outer getDateAt mapping.
     */
    inner class DetailedHuangLiAdapter(
        private val showDatePicker: () -> Unit,
    ) : RecyclerView.Adapter<RecyclerHolder>() {

        /**
         * Built with the application context and used only to look up the day's heavenly stem and
         * earthly branch names.
         */
        private val almanacCalculator = Algorithm(Utils.getContext())

        /**
         * Fixed page count; positions 0 to 73048 map to consecutive days from START_MILLIS through
         * getDateAt.
         */
        override fun getItemCount(): Int {
            return 73049
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // Holders come only from this adapter's onCreateViewHolder, which always wraps this
            // binding type.
            val binding = holder.binding as AlmanacBinderHuangliModeDetailedBinding
            val target = getDateAt(position)
            val data = AlmanacCalculator.getAlmanacData(holder.context, target)
            // 顶部
            binding.root.isSelected = data.isGoodDay()
            binding.tvSolarDate.text = data.solar.formatCalendarDate("yyyy年MM月")
            binding.tvSolarDay.text = data.solarDay.toString()
            binding.tvWeek.text = data.weekCNStr
            // 宜忌
            binding.tvYi.text = data.getYiText(3)// 宜
            binding.tvJi.text = data.getJiText(3)// 忌
            // 四柱
            binding.tvSiZhu.text = String.format("年: ${data.cyclicalYearStr.replace("#", "")}")
            binding.tvSiZhu.append("　月: ${data.cyclicalMonthStr.replace("#", "")}")
            binding.tvSiZhu.append("　日 : ${data.cyclicalDayStr.replace("#", "")}")
            binding.tvSiZhu.append("　时 : ${data.cyclicalTimeStr.replace("#", "")}")
            (binding.rvHours.adapter as BaseMultiTypeAdapter?)?.resetNotify(data.getShiChenList())
            // 彭祖
            val pzGan = data.pzGanLabel.replace("　", " ")
            val pzZhi = data.pzZhiLabel.replace("　", " ")
            binding.tvPengZu.text = String.format(pzGan + "  " + pzZhi) // 彭祖百忌
            // 方位
            binding.tvXi.text = data.xishenfwStr // 喜神
            binding.tvCai.text = data.caishenfwStr // 财神
            binding.tvGui.text = data.guishenfwStr // 贵神
            binding.tvSheng.text = data.shengmenfwStr // 生门
            // 黄道
            binding.tvHuangDao.text = data.huangdaoStr
            // The star god text is appended after a space with its own fixed color, leaving the
            // huangdao text unchanged.
            binding.tvHuangDao.appendWithSpan(" " + data.xingshenStr, Color.parseColor("#1B1E27"))
            // 冲煞
            binding.tvBadZodiacTitle.text = data.animalzcStr
            binding.tvBadZodiac.text = data.animalcsnsStr
            // 胎神
            binding.tvTaiShen.text = data.getTaiShenText()
            // 日禄
            binding.tvRiLu.text = data.getRiLuText()
            // 物候
            binding.tvWuHo.text = data.getWuHoText()
            // 吉神
            binding.tvLuckStar.text = ""
            // A line break goes before the seventh star, so with eight stars the first line holds
            // six and the second two; every star is followed by a space.
            data.getLuckStars().forEachIndexed { index, s ->
                if (index == 6) {
                    binding.tvLuckStar.append("\n")
                }
                binding.tvLuckStar.append("$s ")
            }
            // 六爻
            binding.tvLiuYao.text = data.getLiuYaoText()
            // 日 天干地支纳音
            binding.tvNaYin.text = data.getNaYinText()
            // 日五行
            val tianGanWuXing = Lunar.getTianGanString(data.cyclicalDay%10, almanacCalculator)
            val diZhiWuXing = Lunar.getDiZhiString(data.cyclicalDay%12, almanacCalculator)
            val belong = ToastUtils.getString(R.string.alc_hl_home_wuxing_analysis_belong)
            binding.tvWuXing.text = String.format("${tianGanWuXing}${belong}${data.tianGanWuXingStr}　${diZhiWuXing}${belong}${data.diZhiWuXingStr}")
            // 十二神
            binding.tvShiErShen.text = String.format("${data.jianChuStr}日")
            // 星宿
            binding.tvXingXiu.text = data.xingXiuStr
            // 飞星
            binding.tvFeiXing.text = ""
            // Only the first two characters of each flying-star entry are shown, each followed by
            // a space; shorter entries are shown whole.
            data.getFeiXingList().forEach {
                binding.tvFeiXing.append("${it.take(2)} ")
            }
            // 金符经
            binding.tvJinFuJing.text = data.getJinFuJingText()
            // 星运生肖
            val animals = ToastUtils.getStringArray(R.array.oms_mmc_animals)
            // luckyzodiac holds indices into the animals array: index 0 fills the six-harmony
            // field and indices 1 and 2 the three-harmony field.
            binding.tvZodiacSix.text = animals[data.luckyzodiac[0]]
            binding.tvZodiacThree.text = String.format("${animals[data.luckyzodiac[1]]} ${animals[data.luckyzodiac[2]]}")
            // Listeners are reassigned on every bind so each captures the current page's date; a
            // recycled page drops the previous day's handlers.
            binding.blockYi.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockJi.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockDate.setOnClick {
                showDatePicker()
            }
            binding.btnHours.setOnClick {
                ModuleRouter.openAlmanacDate(it.context, data.solar)
            }
            binding.blockSiZhu.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.SiZhu)
            }
            binding.blockPengZu.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.PengZuBaiJi)
            }
            binding.blockDirection.setOnClick {
                ModuleRouter.openLuoPan(it.context, data.solar)
            }
            binding.tvHuangDao.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.HuangDao)
            }
            binding.blockBadZodiac.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.ChongSha)
            }
            binding.blockTaiShen.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.TaiShen)
            }
            binding.blockRiLu.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.RiLu)
            }
            binding.blockWuHo.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.WuHou)
            }
            binding.blockLuckStar.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.JiShen)
            }
            binding.blockLiuYao.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.LiuYao)
            }
            binding.blockNaYin.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.WuXing)
            }
            binding.blockWuXing.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.WuXing)
            }
            binding.blockShiErShen.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.ShiErShen)
            }
            binding.blockXingXiu.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.WuXing)
            }
            binding.blockFeiXing.setOnClick {
                ModuleRouter.openFlyingStar(it.context, data.solar)
            }
            binding.blockJinFuJing.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.JinFuJing)
            }
            binding.blockSixZodiac.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.XingYunShengXiao)
            }
            binding.blockZodiacThree.setOnClick {
                ModuleRouter.jump2AlmanacAction(it.context, data.solar, AlmanacType.XingYunShengXiao)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = AlmanacBinderHuangliModeDetailedBinding.inflate(parent.getLayoutInflater(), parent, false)
            // Each page gets its own flexbox layout manager, spreading hour cells along rows with
            // space around them.
            binding.rvHours.layoutManager = FlexboxLayoutManager(parent.context).also { lm ->
                lm.justifyContent = JustifyContent.SPACE_AROUND
            }
            binding.rvHours.adapter = BaseMultiTypeAdapter().also {
                it.register(ShiChen::class.java, ShiChenHourAdapter())
            }
            // Disabling the item animator keeps resetNotify on every bind from running change
            // animations.
            binding.rvHours.itemAnimator = null
            return RecyclerHolder(binding)
        }
    }

    /**
     * Renders one ShiChen cell: its name followed by its luck text.
     */
    private class ShiChenHourAdapter : ItemBinder<ShiChen, AlmanacBinderHuangliDetailedShichenBinding>() {

        override fun onBindViewHolder(
            binding: AlmanacBinderHuangliDetailedShichenBinding,
            data: ShiChen,
            holder: RecyclerHolder,
        ) {
            binding.tvShiChen.text = data.getName()
            binding.tvShiChen.append(data.getJixiong())
            // The current hour uses a color state list so its color can follow the view's state;
            // other hours get a fixed dark color, which also clears the selector from a recycled
            // cell.
            if (data.isCurrentHour()) {
                ContextCompat.getColorStateList(binding.tvShiChen.context, R.drawable.almanac_huangli_text_color_selector)
                    ?.let { binding.tvShiChen.setTextColor(it) }
            } else {
                binding.tvShiChen.setTextColor(Color.parseColor("#1B1E27"))
            }

        }

        override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderHuangliDetailedShichenBinding {
            return AlmanacBinderHuangliDetailedShichenBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Uses the same date-to-index mapping as the constructor to move the shared page widget to
     * calendar's day.
     */
    fun setCalendar(calendar: Calendar) {
        binding.pageWidget.setCurrentItem(getLunarDayIndex(calendar))
    }
}
