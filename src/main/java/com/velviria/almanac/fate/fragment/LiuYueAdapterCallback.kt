/*
 * Handles a LiuYue pick: it stores the index, resets the LiuRi and LiuShi selections to 0 and
 * requests the LiuRi chart for the current indices.
 */
package com.velviria.almanac.fate.fragment

import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel

internal class LiuYueAdapterCallback(private val fragment: MingPanFragment) :
    (Int) -> Unit {
    override fun invoke(liuYueIndex: Int) {
        fragment.currentLiuYueIndex = liuYueIndex
        fragment.currentLiuRiIndex = 0
        fragment.liuRiAdapter.currentSelect = fragment.currentLiuRiIndex
        fragment.liuShiAdapter.currentSelect = 0
        // currentLiuRiIndex is reset but not passed on, so the request stops at the LiuYue index.
        fragment.viewModel.getLiuRiPan(
            RecordManager.instance.currentRecord.value as RecordModel,
            fragment.currentDaYunIndex,
            fragment.currentLiuNianIndex,
            fragment.currentLiuYueIndex
        )
    }
}
