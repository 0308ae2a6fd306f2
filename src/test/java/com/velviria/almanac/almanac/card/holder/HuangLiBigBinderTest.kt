/*
 * Builds the big huangli card binder on a plain FragmentActivity with 10 February 2024, creates
 * its view holder, and binds the first child of its PageWidget as the big-mode page layout. The
 * day text and the year-month text are checked for the start date. They are checked again after
 * showDate moves the same page to 1 June 2025, which shows that the page updates in place.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeBigBinding
import com.velviria.almanac.almanac.view.PageWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar

/** The big huangli card of the huangli tab opens on the day it is given and turns to the day it is shown. */
@RunWith(RobolectricTestRunner::class)
class HuangLiBigBinderTest {

    @Test
    fun pageShowsTheGivenDayAndFollowsShowDate() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        // The two trailing lambdas are empty, and nothing in this test depends on them.
        val binder = HuangLiBigBinder(activity, GregorianCalendar(2024, Calendar.FEBRUARY, 10), parent, {}, {})
        val root = binder.onCreateViewHolder(LayoutInflater.from(activity), parent).itemView
        val pager = root.findViewById<PageWidget>(R.id.pageWidget)
        val page = AlmanacBinderHuangliModeBigBinding.bind(pager.getChildAt(0))

        assertEquals("10", page.tvSolarDay.text.toString())
        assertEquals("2024年02月", page.tvSolarDate.text.toString())

        binder.showDate(GregorianCalendar(2025, Calendar.JUNE, 1))
        // The day has no leading zero while the month does: 1 against 06.
        assertEquals("1", page.tvSolarDay.text.toString())
        assertEquals("2025年06月", page.tvSolarDate.text.toString())
    }
}
