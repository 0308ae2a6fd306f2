/*
 * Parses one stem cell and one branch cell from JSON with Gson and asks AnalyseHealthVm for each
 * by index. The checks cover each cell's text and the one colour span it carries, and a second
 * test asks for index 3 of this one-entry chart.
 */
package com.velviria.almanac.fate.viewModel

import android.app.Application
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.google.gson.Gson
import com.velviria.almanac.fate.bean.AnalyseHealthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The health analysis page's chart cells: each pillar's stem and branch are shown in the colour the
 * server sends with them; an index past the chart gives no text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyseHealthVmTest {
    /**
     * Each list has one entry, so index 0 is the only valid one.
     */
    private val data = Gson().fromJson(
        """{"healthAnalysis":{"colorBaZiPan":{
            "tianGan":[{"value":"甲","color":"#ff0000"}],
            "diZhi":[{"value":"子","color":"#0000ff"}]}}}""",
        AnalyseHealthData::class.java
    )

    @Test
    fun pillarCellsTakeTheServerColour() {
        val vm = AnalyseHealthVm()
        val stem = vm.getTG(data, 0) as Spanned
        assertEquals("甲", stem.toString())
        // #ff0000 parses to Color.RED and #0000ff to Color.BLUE, and single() also requires that
        // exactly one colour span covers the text.
        assertEquals(Color.RED, stem.getSpans(0, stem.length, ForegroundColorSpan::class.java).single().foregroundColor)
        val branch = vm.getDZ(data, 0) as Spanned
        assertEquals("子", branch.toString())
        assertEquals(Color.BLUE, branch.getSpans(0, branch.length, ForegroundColorSpan::class.java).single().foregroundColor)
    }

    @Test
    fun indexPastTheChartGivesNoText() {
        // Index 3 lies past the one-entry list and gives null instead of throwing.
        assertNull(AnalyseHealthVm().getTG(data, 3))
    }
}
