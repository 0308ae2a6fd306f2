package com.velviria.almanac.fate.adapter

import com.drakeet.multitype.c_2
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 广告位适配器
 *
 */
class AdBlockAdapter : c_2<AdBlockModel, RecyclerHolder>() {

    /**
     * As an inner class, every instance keeps a reference to its enclosing AdBlockAdapter.
     */
    inner class AdContentAdapter : c_2<AdContentModel, RecyclerHolder>() {

    }
}
