package com.velviria.almanac.util

import oms.mmc.repository.dto.model.AdContentModel

/** The operating items flagged for the weather notification, as the home screen last loaded them. */
object WeatherAdStore {
    var ads: List<AdContentModel> = emptyList()
        private set

    @JvmStatic
    fun save(list: List<AdContentModel>) {
        ads = ArrayList(list)
    }
}
