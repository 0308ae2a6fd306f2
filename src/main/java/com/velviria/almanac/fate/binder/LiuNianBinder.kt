/*
 * Declares the item binder that pairs BzppLiuNian data with the YunshiItemBzppLiunianBinding
 * layout, with a static getClickHandler that LiuNianClickListener calls with a null binder.
 */
package com.velviria.almanac.fate.binder

import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.fate.bean.BzppLiuNian
import com.velviria.almanac.fate.databinding.YunshiItemBzppLiunianBinding

class LiuNianBinder : ItemBinder<BzppLiuNian, YunshiItemBzppLiunianBinding>() {
    companion object {
        @JvmStatic
        fun getClickHandler(binder: LiuNianBinder?): (BzppLiuNian) -> Unit = throw NullPointerException()
    }
}
