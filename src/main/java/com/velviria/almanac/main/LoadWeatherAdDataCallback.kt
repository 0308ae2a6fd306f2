/*
 * Receives ad data and keeps only the ad lists of entries flagged "weather_notification". It saves
 * them to WeatherAdStore and then asks WeatherAdRefresher to refresh for the activity.
 */
package com.velviria.almanac.main

import com.velviria.almanac.util.WeatherAdStore
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.AdDataModel
import t7.WeatherAdRefresher

class LoadWeatherAdDataCallback(
    private val pageListData: ArrayList<AdContentModel>,
    private val activity: HomeActivity
) : Function1<AdDataModel?, Unit> {

    override fun invoke(adDataModel: AdDataModel?) {
        // The list is shared with the caller and changed in place, so clearing it first makes it
        // hold only this response. A null model or null data leaves it empty, and the empty list
        // is still saved and refreshed.
        pageListData.clear()
        adDataModel?.data?.forEach { item ->
            if (item.flag == "weather_notification") {
                // Example: two matching entries with 2 and 3 ads plus one other entry give 5
                // items.
                item.adList?.let {
                    pageListData.addAll(it)
                }
            }
        }
        WeatherAdStore.save(pageListData)
        WeatherAdRefresher.refresh(activity, true)
    }
}
