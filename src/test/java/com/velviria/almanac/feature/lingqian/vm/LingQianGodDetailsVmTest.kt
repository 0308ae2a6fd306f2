package com.velviria.almanac.feature.lingqian.vm

import com.google.gson.Gson
import com.velviria.almanac.feature.lingqian.bean.LingQianData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LingQianGodDetailsVmTest {

    private val data: LingQianData = Gson().fromJson(
        """{"lao":[{"name":"a","list":[{"id":"1","product_id":"gy"},{"id":"2","product_id":"hdx"}]},{"name":"b"},
           {"name":"c","list":[{"id":"3","product_id":"mz"}]}]}""",
        LingQianData::class.java
    )

    /** The god list of the hall: every group's gods in order, groups without gods skipped. */
    @Test
    fun flattensGroupsAndPicksTheRequestedGod() {
        val vm = LingQianGodDetailsVm()
        val gods = vm.getLingQianGods(data.lao)!!
        assertEquals(listOf("1", "2", "3"), gods.map { it.id })
        assertEquals(0, vm.getLingQianGods(null)!!.size)

        // the god of the requested lot type, else the first of the list
        vm.checkCurrentGod("mz", true, gods, null)
        assertEquals("3", vm.mCurBean.value?.id)
        vm.checkCurrentGod("unknown", true, gods, null)
        assertEquals("1", vm.mCurBean.value?.id)
    }
}
