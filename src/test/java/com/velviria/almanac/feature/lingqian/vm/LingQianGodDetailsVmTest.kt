package com.velviria.almanac.feature.lingqian.vm

import android.view.View
import com.google.gson.Gson
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.lingqian.bean.LingQianData
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.GanZhiUtil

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

    /** A draw gives one of the god's lots, min to max. */
    @Test
    fun drawsALotOfTheGodsRange() {
        val god = Gson().fromJson("""{"id":"4","product_id":"gy","min":1,"max":2}""", LingQianDetailX::class.java)
        val vm = LingQianGodDetailsVm()
        vm.checkCurrentGod("gy", true, listOf(god), null)
        val context = RuntimeEnvironment.getApplication()
        vm.doSignAnim(View(context), View(context), View(context))
        val lots = (1..2).map { context.getString(R.string.lingqian_gods_for_qian, GanZhiUtil.format(it)) }
        assertTrue(vm.mSignNum.value, vm.mSignNum.value in lots)
    }
}
