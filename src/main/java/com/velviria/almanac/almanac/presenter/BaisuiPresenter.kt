/*
 * The hundred-year (baisui) table of a year: the people born in the years of the same zodiac sign,
 * every twelve years back over a century, with their age in that year, the birth year's ganzhi and
 * the sign. Computed on the device from the almanac of each birth year.
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.BaisuiView
import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import java.util.Calendar

class BaisuiPresenter : BaseSuperPresenter<BaisuiView>() {

    fun requestBaisui(calendar: Calendar) {
        val year = calendar[Calendar.YEAR]
        val list = (0 until 9).map { index ->
            // Mid-year, so the lunar year is the one of the calendar year.
            val birth = Calendar.getInstance().apply {
                clear()
                set(year - index * 12, Calendar.JULY, 1)
            }
            val data = AlmanacCalculator.getAlmanacData(mActivity, birth)
            BaisuiBean(index * 12 + 1, birth[Calendar.YEAR], data.cyclicalYearStr, data.animalStr)
        }
        mView?.requestBaisuiSuccess(list)
    }
}
