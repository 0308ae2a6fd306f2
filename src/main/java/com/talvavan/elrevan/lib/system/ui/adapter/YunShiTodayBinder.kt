/*
 * Builds the daily fortune card: three navigation buttons, five progress rows scored from
 * seft_info, and five text rows filled from lucky_info. On each bind, both row containers are
 * emptied and ten fresh rows are inflated. Each row's views are recorded in viewCaches at indices
 * 0..9, and bindDailyValues then writes the bean's values through that array. Progress rows fill
 * gradually: a background ProgressAnimator thread posts one step every 30 ms to a main-looper
 * handler that sets the bar's progress.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.fragment.app.FragmentActivity
import com.talvavan.elrevan.lib.system.base.ViewCache
import display.DisplayUtils
import viewclick.ViewClickBinder
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTodayCardItemBinding
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean
import oms.mmc.repository.dto.model.AdBlockModel
import elrevan.nav.ElrevanRouter

/**
 *
 * Description : 今日运程卡片
 */
class YunShiTodayBinder(
    val activity: FragmentActivity
) : BaseBindingItemBinder<AdBlockModel, YunshiTodayCardItemBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.yunshi_today_card_item
    }

    /**
     * Shared by every holder of this binder, and overwritten whenever a card is bound. Slots 0..4
     * hold progress rows and slots 5..9 hold text rows.
     */
    private var viewCaches: Array<ViewCache?> = arrayOfNulls(10)

    override fun onBindViewHolder(
        binding: YunshiTodayCardItemBinding?,
        item: AdBlockModel,
        holder: RViewHolder
    ) {
        // item.ext is null when the fortune request failed; the rows then stay without values.
        val bean = item.ext as? ZiWeiDailyYunChengBean
        binding?.run {
            ViewClickBinder.bindClick(vYunShiLiuYueBtn) {
                ElrevanRouter.routeModule(activity, "17_liuyue", false)
            }
            ViewClickBinder.bindClick(vYunShiLiuNianBtn) {
                ElrevanRouter.routeModule(activity, "23_liunian", false)
            }
            ViewClickBinder.bindClick(vYunShiCardView) {
                ElrevanRouter.routeModule(activity, "daily", true)
            }

            //运势固定值
            dayDataContainer.removeAllViews()
            dayDataContainer2.removeAllViews()
            // The containers are cleared first so that a rebind shows ten rows rather than adding
            // another set. The rows must be built before bindDailyValues, because it reads
            // viewCaches entries that addDayItemViews fills.
            addDayItemViews(dayDataContainer, dayDataContainer2)
            bean?.let { bindDailyValues(it) }
        }
    }

    /**
     * Hides the level label and bar until applyProgressLevel reveals them, and points the cache at
     * this row's bar and label.
     */
    private fun bindDayItemWithProgress(
            itemView: View, viewCache: ViewCache, type_drawable: Int, type_res: Int) {
        val icon = itemView.findViewById<ImageView>(R.id.day_item_icon)
        val text = itemView.findViewById<TextView>(R.id.day_item_text)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.day_item_progressBar)
        val yiji_text = itemView.findViewById<TextView>(R.id.day_item_jixiong_text)
        yiji_text.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        viewCache.progressBar = progressBar
        viewCache.yijiText = yiji_text
        // A drawable id of -1 leaves the icon untouched. addDayItemViews always passes -1 for
        // these rows.
        type_drawable.takeIf { it != -1 }?.let {
            icon.setImageResource(it) // no need to set image for none res id
        }
        text.setText(type_res)
    }

    /**
     * Sets the title and icon, and keeps the text view in the cache so that setLuckyText can fill
     * it later.
     */
    private fun bindDayItemWithLucky(
            itemView: View, viewCache: ViewCache, type_drawable: Int, type_res: Int) {
        val icon = itemView.findViewById<ImageView>(R.id.day_item_icon)
        val title = itemView.findViewById<TextView>(R.id.day_item_title)
        val text = itemView.findViewById<TextView>(R.id.day_item_text)
        title.setText(type_res)
        icon.setImageResource(type_drawable)
        viewCache.luckyText = text
    }

    /**
     * The three id arrays are read in parallel by position. For example, row 7 uses
     * view_drawables[2] with view_lucky_strings[2].
     */
    private fun addDayItemViews(dayDataContainer: ViewGroup, dayDataContainer2: ViewGroup) {
        val view_strings = intArrayOf(
                R.string.elrevan_plug_day_marriage_analysis,
                R.string.elrevan_plug_day_career_analysis,
                R.string.elrevan_plug_day_wealth_analysis,
                R.string.elrevan_plug_day_health_analysis,
                R.string.elrevan_plug_day_complex_analysis
        )
        val view_drawables = intArrayOf(
                R.drawable.elrevan_plug_day_item_color_icon,
                R.drawable.elrevan_plug_day_item_number_icon,
                R.drawable.elrevan_plug_day_item_food_icon,
                R.drawable.elrevan_plug_day_item_yi_icon,
                R.drawable.elrevan_plug_day_item_ji_icon
        )
        val view_lucky_strings = intArrayOf(
                R.string.elrevan_plug_day_color_analysis,
                R.string.elrevan_plug_day_number_analysis,
                R.string.elrevan_plug_day_food_analysis,
                R.string.elrevan_plug_day_adantage_factor,
                R.string.elrevan_plug_day_disadantage_factor
        )

        val inflater = LayoutInflater.from(activity)
        for (i in 0..4) {
            val itemView = inflater.inflate(R.layout.elrevan_plug_daily_yuncheng_item, null)
            // Each cache starts with unattached views created from the activity. Only the fields
            // that the bind function replaces point at on-screen views.
            val viewCache = ViewCache(
                    progressBar = ProgressBar(activity),
                    yijiText = TextView(activity),
                    luckyText = TextView(activity)
            )
            bindDayItemWithProgress(itemView, viewCache, -1, view_strings[i])
            dayDataContainer.addView(itemView)
            viewCaches[i] = viewCache
        }
        // Text rows take cache slots 5..9, so the array indices are shifted back by five.
        for (i in 5..9) {
            val itemView = inflater.inflate(R.layout.elrevan_plug_daily_yuncheng_item2, null)
            val viewCache = ViewCache(
                    progressBar = ProgressBar(activity),
                    yijiText = TextView(activity),
                    luckyText = TextView(activity)
            )
            bindDayItemWithLucky(itemView, viewCache, view_drawables[i - 5], view_lucky_strings[i - 5])
            dayDataContainer2.addView(itemView)
            viewCaches[i] = viewCache
        }
    }

    private fun bindDailyValues(bean: ZiWeiDailyYunChengBean) {
        // Expects seft_info to hold at least five entries.
        for (i in 0..4) { // 1 --- 5 Fixed Value
            val luckyValue = bean.seft_info[i].luckyValue
            applyProgressLevel(viewCaches[i], luckyValue)
        }
        // i runs from 5 to 9, matching the text-row slots, and lucky_info indices 0..4 are read,
        // whatever the seft_info size.
        for (i in 5..9) {
            val text = bean.lucky_info[i - 5].luckyText
            setLuckyText(viewCaches[i], text)
        }

    }

    /**
     * Picks the label and bar drawable from the score band, shows both, then animates the bar up
     * to the score. For example, 65 falls in 60..79, which selects xingxiang_3 and the bg_80
     * drawable. Scores below 20 or above 100 take the last branch.
     */
    private fun applyProgressLevel(viewCache: ViewCache?, progress: Int) {
        val yijiText = viewCache?.yijiText
        val progressBar = viewCache?.progressBar
        when {
            progress in 80..100 -> {
                yijiText?.apply {
                    setText(R.string.elrevan_plug_day_xingxiang_4)
                    setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_4)
                }
                progressBar?.progressDrawable = DisplayUtils.getDrawable(R.drawable.elrevan_plug_day_progressbar_bg_100)
            }
            progress in 60..79 -> {
                yijiText?.apply {
                    setText(R.string.elrevan_plug_day_xingxiang_3)
                    setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_3)
                }
                progressBar?.progressDrawable = DisplayUtils.getDrawable(R.drawable.elrevan_plug_day_progressbar_bg_80)
            }
            progress in 40..59 -> {
                yijiText?.apply {
                    setText(R.string.elrevan_plug_day_xingxiang_2)
                    setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_2)
                }
                progressBar?.progressDrawable = DisplayUtils.getDrawable(R.drawable.elrevan_plug_day_progressbar_bg_60)
            }
            progress in 20..39 -> {
                yijiText?.apply {
                    setText(R.string.elrevan_plug_day_xingxiang_1)
                    setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_1)
                }
                progressBar?.progressDrawable = DisplayUtils.getDrawable(R.drawable.elrevan_plug_day_progressbar_bg_40)
            }
            else -> {
                yijiText?.apply {
                    setText(R.string.elrevan_plug_day_xingxiang_0)
                    setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_0)
                }
                progressBar?.progressDrawable = DisplayUtils.getDrawable(R.drawable.elrevan_plug_day_progressbar_bg_20)
            }
        }
        yijiText?.visibility = View.VISIBLE
        progressBar?.apply {
            visibility = View.VISIBLE
        }
        // A new thread starts for every progress row, so one bind starts five. The handler
        // callback returns true to mark each message as handled.
        ProgressAnimator(
                activity,
                handler = HandlerCompat.createAsync(
                        Looper.getMainLooper()
                ) {it.run {(obj as ProgressBar).progress = what};true},
                progressBar, progress
        ).start()
    }

    /**
     * Counts from 1 up to maxProgress on a background thread, sending each count as a message's
     * what value with the bar as its obj. With 30 ms between steps, a score of 75 takes about 2.2
     * seconds to fill.
     */
    internal class ProgressAnimator(
            private val activity: FragmentActivity,
            private val handler: Handler,
            private val progressBar: ProgressBar?,
            private val maxProgress: Int) : Thread() {
        override fun run() {
            var i = 0
            // The loop stops once the activity is finishing or the thread is interrupted, so it
            // does not keep posting for a closing screen. The count reaches maxProgress before the
            // exit check, so the last step is always sent.
            while (!activity.isFinishing) {
                handler.obtainMessage(++i, progressBar).sendToTarget()
                if (i >= maxProgress) {
                    break
                }
                try {
                    sleep(30)
                } catch (e: InterruptedException) {
                    break
                }
            }
        }
    }

    /**
     * Does nothing when the slot is empty.
     */
    private fun setLuckyText(viewCache: ViewCache?, text: String) {
        viewCache?.luckyText?.run {
            this.text = text
        }
    }
}
