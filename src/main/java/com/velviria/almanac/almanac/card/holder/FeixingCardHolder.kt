/*
 * Fills a feixing card: a 3×3 grid of cells plus year, month and day description lines, all taken
 * from one item's almanac data. onCreateViewHolder loads the two string arrays that bindCard later
 * indexes, so a holder must be created before any bind. onBindViewHolder attaches the card click
 * listener on every bind and fills the views only when the item holds data. A click always sends
 * two analytics calls, then logs the solar time in millis only if the item holds data.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlFeixingCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.ResourceUtils
import app.sizing.FloatHolder
import calendar.CalendarLogger
import analytics.Analytics
import analytics.AnalyticsHelper

/**
 * Feixing card with full card click tracking.
 */
class FeixingCardHolder : ItemViewBinder<FeixingCardHolder.FeixingItem, RecyclerHolder>() {
    /**
     * Filled in onCreateViewHolder; each day cell shows the entry whose index is the matching
     * feixing grid value.
     */
    private lateinit var mNumberString: Array<String>
    private lateinit var mFeixingDesArray: Array<String>
    private var holder: RecyclerHolder? = null

    /**
     * Gives per-cell view id names, with cell index 0..8 first and column second (0 year, 1 month,
     * 2 day), e.g. cell 5's month view is "alc_card_feixing_item_5_1".
     */
    private val cellIdFormat = "alc_card_feixing_item_%d_%d"

    /**
     * Parses the text from getDigitText, so a non-positive root comes back as itself rather than
     * as one digit.
     */
    private fun getDigit(root: Int, i: Int): Int = getDigitText(root, i).toInt()

    /**
     * For a positive root this reads the i-th decimal character, e.g. root 123456789 and i 4 give
     * "5", so the root needs more than i digits; zero or negative roots return their whole text.
     */
    private fun getDigitText(root: Int, i: Int): String =
        if (root > 0) root.toString()[i].toString() else root.toString()

    private fun onCardClick(holder: RecyclerHolder, item: FeixingItem, view: View) {
        AnalyticsHelper.trackClick(holder.context)
        Analytics.onEvent(holder.context, "V213_huangli_feixing")
        // The listener is attached whatever the item holds, so a click on an item without data
        // returns here without logging.
        val almanac: HuangLi = item.getData() ?: return
        CalendarLogger.log(almanac.solar.timeInMillis)
    }

    private fun bindCard(context: Context, root: View, almanac: AlmanacData) {
        val feixing = almanac.feixing
        // Year and month
        val ymd = AlmanacCalculator.getYearMonthNumbers(context, almanac.lunar)
        // Data table cells
        for (j in 0 until 3) {
            for (k in 0 until 3) {
                val index = j * 3 + k
                val yearId = ResourceUtils.getId(context, String.format(cellIdFormat, index, 0))
                val monthId = ResourceUtils.getId(context, String.format(cellIdFormat, index, 1))
                val dayId = ResourceUtils.getId(context, String.format(cellIdFormat, index, 2))
                val yearTv = root.findViewById<View>(yearId) as TextView
                val monthTv = root.findViewById<View>(monthId) as TextView
                val dayTv = root.findViewById<View>(dayId) as TextView
                // Year and month cells show the index-th digit of ymd[0] and ymd[1], so positive
                // values need at least nine digits for indexes up to 8.
                yearTv.text = getDigitText(ymd[0], index)
                monthTv.text = getDigitText(ymd[1], index)
                // The feixing value is used directly as an index into mNumberString.
                dayTv.text = mNumberString[feixing[j][k]]
            }
        }
        // Year, month, day feixing
        val yearTv = root.findViewById<View>(R.id.alc_card_feixing_year_text) as TextView
        val monthTv = root.findViewById<View>(R.id.alc_card_feixing_month_text) as TextView
        val dayTv = root.findViewById<View>(R.id.alc_card_feixing_day_text) as TextView
        // Digit 4 (the centre cell) minus one gives a zero-based description index, e.g. 7 gives
        // 6; a 0 digit would give -1 and is clamped to 0.
        var yearIndex = getDigit(ymd[0], 4) - 1
        if (yearIndex == -1) yearIndex = 0
        var monthIndex = getDigit(ymd[1], 4) - 1
        if (monthIndex == -1) monthIndex = 0
        yearTv.text = mFeixingDesArray[yearIndex]
        monthTv.text = mFeixingDesArray[monthIndex]
        // The day line uses the centre value feixing[1][1] minus one with no clamp, so that value
        // must be at least 1.
        dayTv.text = mFeixingDesArray[feixing[1][1] - 1]
    }

    override fun onBindViewHolder(mHolder: RecyclerHolder, item: FeixingItem) {
        val binding = mHolder.binding as AlcHlFeixingCardBinding
        holder = mHolder
        // Set on every bind, replacing the listener from the previous item bound to this view.
        binding.alcFeixingCard.setOnClickListener { v -> onCardClick(mHolder, item, v) }
        val almanac = item.getData()
        if (almanac != null) {
            // With no data nothing is written, so the views keep the text of whatever was bound
            // before.
            bindCard(mHolder.context, mHolder.itemView, almanac)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlFeixingCardBinding.inflate(inflater, parent, false)
        mNumberString = ResourceUtils.getStringArray(R.array.alc_card_number_string2)
        mFeixingDesArray = ResourceUtils.getStringArray(R.array.alc_data_feixing_desc)
        return RecyclerHolder(binding)
    }

    /**
     * Mutable: withData replaces the held data and returns the same instance so calls can be
     * chained.
     */
    class FeixingItem(private var _data: AlmanacData? = null, size: Float = 0F) : FloatHolder(size) {
        fun getData(): AlmanacData? = _data
        fun withData(data: AlmanacData?): FeixingItem {
            _data = data
            return this
        }
    }
}
