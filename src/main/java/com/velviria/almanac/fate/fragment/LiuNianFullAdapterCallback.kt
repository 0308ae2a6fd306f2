/*
 * Handles a pick in the full LiuNian list, which supplies both a LiuNian and a DaYun index: it
 * stores both, resets LiuYue, LiuRi and LiuShi to 0 and requests the LiuYue chart.
 */
package com.velviria.almanac.fate.fragment

import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel

internal class LiuNianFullAdapterCallback(private val fragment: MingPanFragment) :
    (Int, Int) -> Unit {
    override fun invoke(liuNianIndex: Int, daYunIndex: Int) {
        fragment.currentDaYunIndex = daYunIndex
        fragment.currentLiuNianIndex = liuNianIndex
        fragment.currentLiuYueIndex = 0
        fragment.currentLiuRiIndex = 0
        // Runs after both indices are stored, so the fragment already holds the new LiuNian index
        // when the DaYun change is applied.
        fragment.changeDaYunIndex(fragment.currentDaYunIndex)
        fragment.liuYueAdapter.currentSelect = fragment.currentLiuYueIndex
        fragment.liuRiAdapter.currentSelect = fragment.currentLiuRiIndex
        fragment.liuShiAdapter.currentSelect = 0
        fragment.viewModel.getLiuYuePan(
            RecordManager.instance.currentRecord.value as RecordModel,
            fragment.currentDaYunIndex,
            fragment.currentLiuNianIndex
        )
    }
}
