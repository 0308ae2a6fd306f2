/*
 * Handles a pick in the short LiuNian list: it stores the item's index, resets LiuYue, LiuRi and
 * LiuShi selections to 0, marks the item's year in the full LiuNian list and requests the LiuYue
 * chart.
 */
package com.velviria.almanac.fate.fragment

import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.fate.bean.PaiPanDataDaYunXiaoYunBean

internal class LiuNianAdapterCallback(private val fragment: MingPanFragment) :
    (PaiPanDataDaYunXiaoYunBean) -> Unit {
    override fun invoke(item: PaiPanDataDaYunXiaoYunBean) {
        fragment.currentLiuNianIndex = item.index
        fragment.currentLiuYueIndex = 0
        fragment.currentLiuRiIndex = 0
        fragment.liuNianFullAdapter.setSelectYear(item.year)
        fragment.liuNianFullAdapter.notifyDataSetChanged()
        fragment.liuYueAdapter.currentSelect = fragment.currentLiuYueIndex
        fragment.liuRiAdapter.currentSelect = fragment.currentLiuRiIndex
        fragment.liuShiAdapter.currentSelect = 0
        // currentDaYunIndex is left unchanged, so the request pairs the new LiuNian index with the
        // DaYun already chosen.
        fragment.viewModel.getLiuYuePan(
            RecordManager.instance.currentRecord.value as RecordModel,
            fragment.currentDaYunIndex,
            fragment.currentLiuNianIndex
        )
    }
}
