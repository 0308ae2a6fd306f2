/*
 * Builds a BgTextView in a plain activity and reads the cells it creates. The view's first child
 * is a container whose children are cell groups, and the second child of each cell group is the
 * TextView holding one character. One test sets the text after the view is on screen. The other
 * passes textStyle 1 through attributes and sets the text before the view is attached.
 */
package com.velviria.almanac.feature.lingqian.widget

import android.app.Activity
import android.graphics.Typeface
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.velviria.almanac.feature.R
import com.velviria.almanac.main.Screens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BgTextViewTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    /**
     * The activity is built on first use, inside each test.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Runs the main-looper work due in the next 100 ms, so updates the view has posted take
     * effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    /** The character cells [view] shows. */
    private fun cells(view: BgTextView): List<TextView> {
        val list = view.getChildAt(0) as ViewGroup
        // Index 1 of each cell is its text, and the cell's other child at index 0 is not read.
        return (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).getChildAt(1) as TextView }
    }

    @Test
    fun textSetOnScreenShowsOneCellPerCharacter() {
        val view = BgTextView(activity, null)
        activity.setContentView(view)
        idle()
        view.setText("上吉")
        idle()
        // One cell per character, in order: "上吉" gives two cells.
        assertEquals(listOf("上", "吉"), cells(view).map { it.text.toString() })
    }

    @Test
    fun boldTextStyleDrawsTheCharactersBold() {
        // The textStyle value "1" is the bold flag, which matches Typeface.BOLD.
        val view = BgTextView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.textStyle, "1").build())
        view.setText("吉")
        activity.setContentView(view)
        idle()
        assertEquals(Typeface.BOLD, cells(view).single().typeface?.style)
    }
}
