package com.velviria.almanac.feature.dream.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.bean.dream.Dream
import oms.mmc.gmad.ad.view.base.BaseAdView

/** The reply type of one dream's details. */
class DreamDetailsTypeToken : TypeToken<BaseBean<Dream>>()

/** The reply type of a dream search. */
class DreamSearchTypeToken : TypeToken<BaseBean<List<Dream>>>()

/** Once the fallback full-screen ad has been shown, the dream text is unlocked. */
class DreamDetailsAdListener(private val vm: DreamDetailsViewModel) : BaseAdView.AdViewListener() {
    override fun onLoadAdView() {
        vm.unlockData()
    }
}
