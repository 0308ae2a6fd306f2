/*
 * Shows each OnLineIconBean in the alc_item_dimu layout as its name plus an icon fetched through
 * loadImage. There is a single view type, so addTypeMap adds nothing.
 */
package com.velviria.almanac.almanac.adapter

import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.bean.OnLineIconBean
import com.velviria.almanac.glide.loadImage
import java.util.HashMap

class DimuRvAdapter : BaseRvAdapter<OnLineIconBean>() {
    override fun getDefaultLayout(): Int = R.layout.alc_item_dimu
    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}
    override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: OnLineIconBean) {
        holder.getTextView(R.id.vTvName).text = any.name
        holder.getImageView(R.id.vRimgDimu).loadImage(any.icon)
    }

}
