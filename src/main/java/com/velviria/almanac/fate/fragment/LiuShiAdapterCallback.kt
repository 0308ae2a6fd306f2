/*
 * On a LiuShi pick, shows the item's timeValue2 in the fragment's time view; no index is stored
 * and no chart is requested.
 */
package com.velviria.almanac.fate.fragment

import com.velviria.almanac.fate.bean.PaiPanDataLiuYueOrDayItemBean

internal class LiuShiAdapterCallback(private val fragment: MingPanFragment) :
    (PaiPanDataLiuYueOrDayItemBean) -> Unit {
    override fun invoke(item: PaiPanDataLiuYueOrDayItemBean) {
        fragment.viewBinding.tvTime.text = item.timeValue2
    }
}
