/*
 * Reacts to a DaYun item being picked in MingPanFragment: it stores the item's index, resets the
 * LiuNian, LiuYue and LiuRi indices and the lower adapters' selections to 0, loads the item's
 * LiuNian list and requests the LiuYue chart.
 */
package com.velviria.almanac.fate.fragment

import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.fate.bean.PaiPanDataDaYunXiaoYunBean

internal class DaYunAdapterCallback(private val fragment: MingPanFragment) :
    (PaiPanDataDaYunXiaoYunBean, List<PaiPanDataDaYunXiaoYunBean>?) -> Unit {
    override fun invoke(
        data: PaiPanDataDaYunXiaoYunBean,
        liuNianItems: List<PaiPanDataDaYunXiaoYunBean>?
    ) {
        fragment.currentDaYunIndex = data.index
        fragment.currentLiuNianIndex = 0
        fragment.currentLiuYueIndex = 0
        fragment.currentLiuRiIndex = 0

        fragment.liuNianAdapter.resetNotify(liuNianItems)
        fragment.liuNianFullAdapter.setSelectYear(data.year)
        fragment.liuNianFullAdapter.notifyDataSetChanged()
        fragment.liuNianAdapter.currentSelect = fragment.currentLiuNianIndex
        fragment.liuYueAdapter.currentSelect = fragment.currentLiuYueIndex
        fragment.liuRiAdapter.currentSelect = fragment.currentLiuRiIndex
        fragment.liuShiAdapter.currentSelect = 0

        // The request uses the indices just set, so it always asks for LiuNian 0 of the picked
        // DaYun; the cast throws if the current record is null or not a RecordModel.
        fragment.viewModel.getLiuYuePan(
            RecordManager.instance.currentRecord.value as RecordModel,
            fragment.currentDaYunIndex,
            fragment.currentLiuNianIndex
        )
    }
}
