/*
 * Handles a LiuRi pick: it stores the index, resets the LiuShi selection to 0 and requests the
 * LiuShi chart for the current DaYun, LiuNian, LiuYue and LiuRi indices.
 */
package com.velviria.almanac.fate.fragment

import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel

internal class LiuRiAdapterCallback(private val fragment: MingPanFragment) :
    (Int) -> Unit {
    override fun invoke(liuRiIndex: Int) {
        fragment.currentLiuRiIndex = liuRiIndex
        fragment.liuShiAdapter.currentSelect = 0
        fragment.viewModel.getLiuShiPan(
            RecordManager.instance.currentRecord.value as RecordModel,
            fragment.currentDaYunIndex,
            fragment.currentLiuNianIndex,
            fragment.currentLiuYueIndex,
            fragment.currentLiuRiIndex
        )
    }
}
