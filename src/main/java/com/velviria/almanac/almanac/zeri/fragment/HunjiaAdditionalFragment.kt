/*
 * The wedding's further dates: the wedding day by the solar and by the lunar calendar and the
 * marriage date, as the caller hands them in its extras ("ext_data", "ext_data_1", "ext_data_2").
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velviria.alg.lunar.Lunar
import java.util.Calendar

class HunjiaAdditionalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments an empty bundle is used. getLong then returns 0 for every key, so all
        // three lines show the date of the epoch.
        val args = arguments ?: Bundle()
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // A local helper that appends each text to the column as a 16sp line, in the order it is
        // called.
        fun line(text: String) = root.addView(TextView(inflater.context).apply { this.text = text; textSize = 16f })
        line("公历 " + solarText(args.getLong("ext_data")))
        // ext_data_1 holds a solar instant in milliseconds, which lunarText converts to the lunar
        // date.
        line("农历 " + lunarText(args.getLong("ext_data_1")))
        line("结婚 " + solarText(args.getLong("ext_data_2")))
        return root
    }

    private fun solarText(millis: Long): String {
        val day = Calendar.getInstance().apply { timeInMillis = millis }
        // Calendar.MONTH counts from 0, hence the +1. For example, MONTH 0 shows as 1月.
        return "${day[Calendar.YEAR]}年${day[Calendar.MONTH] + 1}月${day[Calendar.DAY_OF_MONTH]}日"
    }

    private fun lunarText(millis: Long): String {
        val lunar = Lunar.of(Calendar.getInstance().apply { timeInMillis = millis })
        // The year is written as its ganzhi name. The month and day come from Lunar as text.
        return "${Lunar.getLunarYearGanzhi(lunar.lunarYear)}年${Lunar.getLunarMonthString(lunar.lunarMonth)}${Lunar.getLunarDay(lunar.lunarDay)}"
    }

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle?): HunjiaAdditionalFragment = HunjiaAdditionalFragment().apply { arguments = extras }
    }
}
