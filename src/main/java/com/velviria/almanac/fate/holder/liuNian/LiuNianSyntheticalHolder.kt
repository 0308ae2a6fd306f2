/*
 * Binds the yearly summary card: the lunar-year label of the item's date and a year switcher. The
 * switcher year is held in the binder, not the item, so it starts at the current calendar year and
 * survives rebinds. Each arrow tap changes it, refreshes the label and arrows, then reports it
 * through onSwitchYear.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateHolderLiunianSyntheticalBinding
import com.velviria.almanac.util.AlmanacRemoteConfig
import oms.mmc.fast.multitype.BindingItemViewBinder
import oms.mmc.fast.multitype.RViewHolder
import java.util.Calendar

/**
 * 流年综合
 * */
class LiuNianSyntheticalHolder(
    private val type: Int = 1,
    private val onSwitchYear: (Int) -> Unit = {},
) : BindingItemViewBinder<LiuNianSyntheticalHolder.SyntheticalData, FateHolderLiunianSyntheticalBinding>() {

    override fun getLayoutRes(): Int = R.layout.fate_holder_liunian_synthetical

    // Converts the solar date to a lunar one, then joins the Ganzhi text of its lunar year, the 年•
    // separator and the zodiac text from Lunar.getAnimal.
    private fun Calendar.formatLunarYear(): String {
        val lunar = LunarCalculator.solarToLunar(this)
        return Lunar.getLunarYearGanzhi(lunar.lunarYear) + "年•" + Lunar.getAnimal(lunar.animal)
    }

    private var currentYear = Calendar.getInstance().get(Calendar.YEAR)

    override fun bindItem(binding: FateHolderLiunianSyntheticalBinding?, data: SyntheticalData, holder: RViewHolder) {
        val dataX = data
        val lData = dataX.data
        // The switcher's upper bound comes from remote config; its lower bound is the real current
        // year.
        val maxYear = AlmanacRemoteConfig.getPictureYear()
        val nowYear = Calendar.getInstance().get(Calendar.YEAR)
        binding?.run {
            bean = lData
            this.type = this@LiuNianSyntheticalHolder.type
            // Only type 0 drops the date label's top margin; other types keep the layout's margin.
            if (this@LiuNianSyntheticalHolder.type == 0) {
                tvDate.updateLayoutParams<LinearLayout.LayoutParams> {
                    topMargin = 0
                }
            }
            tvDate.text = data.date.formatLunarYear()

            tvYear.text = "${currentYear}年"
            // Next shows only below maxYear and previous only above nowYear. With nowYear Y and
            // maxYear Y+2, year Y shows next only, Y+1 shows both, and Y+2 shows previous only.
            ivNext.visibility = if (currentYear < maxYear) View.VISIBLE else View.GONE
            ivPrev.visibility = if (currentYear <= nowYear) View.GONE else View.VISIBLE

            ivNext.setOnClickListener {
                if (currentYear <= maxYear) {
                    currentYear += 1
                    tvYear.text = "${currentYear}年"
                    ivNext.visibility = if (currentYear < maxYear) View.VISIBLE else View.GONE
                    ivPrev.visibility = if (currentYear <= nowYear) View.GONE else View.VISIBLE
                    onSwitchYear(currentYear)
                }
            }
            ivPrev.setOnClickListener {
                if (currentYear >= nowYear - 1) {
                    currentYear -= 1
                    tvYear.text = "${currentYear}年"
                    ivNext.visibility = if (currentYear < maxYear) View.VISIBLE else View.GONE
                    ivPrev.visibility = if (currentYear <= nowYear) View.GONE else View.VISIBLE
                    onSwitchYear(currentYear)
                }
            }
        }
    }

    class SyntheticalData(
        var data: LiuNianData,
        val date: Calendar,
    )
}
