package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Activity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * The monthly-fortune price pop-up for the cached contact: its name, the default prices, and for
 * the chosen day the solar dates the one, three and six lunar months run over.
 */
@RunWith(RobolectricTestRunner::class)
class LiuyuePriceDialogTest {

    @Test
    fun showsTheLunarMonthRangesAndPricesForTheContact() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LiuyuePriceDialog(activity)
        // 2024-03-15 falls in the second lunar month of 2024, which starts on 2024-03-10.
        dialog.setCalendar(Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15) })
        dialog.show()

        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        assertEquals("（3月10日~4月8日）", text(R.id.liuyue_pay_one_month_date))
        assertEquals("（3月10日~6月5日）", text(R.id.liuyue_pay_three_month_date))
        assertEquals("￥30.0", text(R.id.liuyue_pay_one_month_money))
        assertEquals("￥138.0", text(R.id.liuyue_pay_six_month_money))
        val info = dialog.findViewById<TextView>(R.id.liuyue_pay_person_info).text as Spanned
        val name = info.getSpans(0, info.length, ForegroundColorSpan::class.java).single()
        assertEquals("示例用戶", info.subSequence(info.getSpanStart(name), info.getSpanEnd(name)).toString())
        assertEquals(activity.getString(R.string.elrevan_plug_pay_liuyue_dialog_pay_btn), text(R.id.liuyue_pay_btn))
    }
}
