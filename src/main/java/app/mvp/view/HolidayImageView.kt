/*
 * MVP view contract whose callback delivers the HolidayImage list after a successful request.
 */
package app.mvp.view

import com.velviria.almanac.almanac.bean.HolidayImage
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * 节假日图片
 */
interface HolidayImageView : BaseSuperView {
    fun requestSuccess(list: List<HolidayImage>)
}
