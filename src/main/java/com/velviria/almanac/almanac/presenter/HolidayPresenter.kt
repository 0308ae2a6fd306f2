/*
 * Loads the holiday strategy pictures of the year for AlcHolidayActivity.
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.HolidayImageView
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.bean.HolidayImage
import com.velviria.almanac.base.bean.BaseBean
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

/**
 * Shows the holiday pictures in the attached HolidayImageView. Nothing is passed on when the
 * request fails, when it returns no data, or when no view is attached.
 */
class HolidayPresenter : BaseSuperPresenter<HolidayImageView>() {

    fun requestHoliday() {
        // The TypeToken describes the whole BaseBean wrapper so the JSON converter can parse it,
        // while requestBean passes only the wrapper's list on to the view.
        requestBean<List<HolidayImage>>(
            "/almanac/holiday/images",
            object : TypeToken<BaseBean<List<HolidayImage>>>() {}.type
        ) { mView?.requestSuccess(it) }
    }
}
