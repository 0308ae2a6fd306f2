package com.velviria.almanac.feature.lingqian.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.feature.lingqian.bean.LingQianData
import com.velviria.almanac.feature.lingqian.bean.LingQianDetails
import oms.mmc.gmad.ad.view.base.BaseAdView

/** The reply type of the lingqian god list. */
class LingQianListTypeToken : TypeToken<BaseBean<LingQianData>>()

/** The reply type of one lot's reading. */
class LingQianDetailTypeToken : TypeToken<BaseBean<LingQianDetails>>()

/** Once the fallback full-screen ad has been shown, the reading is unlocked. */
class FullScreenAdListener(private val vm: LingQianDecodeVm) : BaseAdView.AdViewListener() {
    override fun onLoadAdView() {
        vm.isUnLock.value = true
    }
}
