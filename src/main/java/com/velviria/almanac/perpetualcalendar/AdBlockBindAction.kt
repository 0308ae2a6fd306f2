/*
 * Binds the first ad of an ad block to the title bar's ivNews image. It sizes the image, shows or
 * hides it, loads the picture and sets its click handler.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import com.velviria.almanac.base.databinding.BaseTitleCalendarBinding
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.expansion.setOnClick
import util.DensityUtil
import oms.mmc.repository.dto.model.AdBlockModel

internal class AdBlockBindAction(
    private val binding: BaseTitleCalendarBinding,
    private val fragment: CalendarFragment,
) : (AdBlockModel)->Unit{
    override fun invoke(model: AdBlockModel) {
        val adList = model.adList
        // A null or empty ad list leaves the view as it was.
        if (adList.isNullOrEmpty()) {
            return
        }
        val content = adList[0]
        val lp = binding.ivNews.layoutParams
        // Ad width and height are in dp and are converted to pixels through DensityUtil.
        lp.width = DensityUtil.dp2px(content.width)
        lp.height = DensityUtil.dp2px(content.height)
        // Assigning the params back makes the view request a new layout; changing the fields alone
        // would not.
        binding.ivNews.layoutParams = lp
        val view = binding.ivNews
        view.visibility = if (content.img.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.loadImage(content.img ?: "")
        // The click handler gets both the whole block and this first ad.
        view.setOnClick(AdBlockClick(fragment,model, content))
    }
}
