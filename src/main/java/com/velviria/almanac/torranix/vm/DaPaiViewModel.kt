/*
 * Gives today's almanac data and turns the day's stem-based direction indices into compass angles.
 * Each index comes from a HuangLiFactory table, is remapped by the private getFangWei, then
 * multiplied by 45.
 */
package com.velviria.almanac.torranix.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import java.util.Calendar

class DaPaiViewModel : LoadingViewModel() {

    /**
     * Example: 4 maps to 0 (0°) and 1 maps to 5 (225°); 0, 8 or any other unlisted value maps to 4
     * (180°).
     */
    private fun getFangWei(index: Int): Int = when (index) {
        1 -> 5

        2 -> 6

        3 -> 7

        4 -> 0

        5 -> 1

        6 -> 2

        7 -> 3

        else -> 4
    }

    val almanacData = MutableLiveData<AlmanacData>()

    /**
     * 获取当前的日期
     */
    fun getCurrentDate() {
        almanacData.value = AlmanacCalculator.getAlmanacData(Utils.getContext(), Calendar.getInstance())
    }

    /**
     * 获取喜神，福神，贵神，财神的方位
     */
    fun getFangWei(huangli: HuangLi): IntArray {
        val arrays = IntArray(5)
        // Only the stem row uses cyclicalDay % 10; yangGuiRen is indexed by the full cyclicalDay.
        val cyclicalDayWuXing = HuangLiFactory.dayStemGods[huangli.cyclicalDay % 10]
        val xiNum = getFangWei(cyclicalDayWuXing[4])
        val fuNum = getFangWei(cyclicalDayWuXing[3])
        val caiShenNum = getFangWei(cyclicalDayWuXing[0])
        val yangGuiRenNum = getFangWei(HuangLiFactory.yangGuiRen[huangli.cyclicalDay])
        val guiNum = getFangWei(cyclicalDayWuXing[2])
        // 方位序号换算为角度，每个方位 45 度
        arrays[0] = xiNum * 45
        arrays[1] = fuNum * 45
        arrays[2] = caiShenNum * 45
        arrays[3] = yangGuiRenNum * 45
        arrays[4] = guiNum * 45
        return arrays
    }


}
