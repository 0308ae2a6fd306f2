/*
 * An abstract multitype binder for AdBlockModel items holding a BCPageConfig, with an abstract
 * inner binder for AdContentModel items that can reach that config through its outer instance.
 */
package com.velviria.almanac.fate.adapter

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 广告位适配器
 *
 */
abstract class AdBlockAdapter(val config: BCPageConfig) : ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    abstract inner class AdContentAdapter : ItemViewBinder<AdContentModel, RecyclerHolder>() {

    }
}
