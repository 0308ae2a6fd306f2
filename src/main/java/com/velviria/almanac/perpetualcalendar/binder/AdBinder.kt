/*
 * Declares an abstract multitype binder for AdBlockModel rows held in RecyclerHolder, with an
 * abstract inner binder type for AdContentModel entries.
 */
package com.velviria.almanac.perpetualcalendar.binder

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

abstract class AdBinder : ItemViewBinder<AdBlockModel, RecyclerHolder>() {
    abstract inner class AdContentBinder : ItemViewBinder<AdContentModel, RecyclerHolder>()
}
