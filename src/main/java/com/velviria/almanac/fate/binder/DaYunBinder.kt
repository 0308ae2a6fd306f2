/*
 * Declares the item binder that pairs BzppDaYun data with the YunshiItemBzppDayunBinding layout,
 * with a static getClickHandler that DaYunClickListener calls with a null binder.
 */
package com.velviria.almanac.fate.binder

import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.fate.bean.BzppDaYun
import com.velviria.almanac.fate.databinding.YunshiItemBzppDayunBinding

class DaYunBinder : ItemBinder<BzppDaYun, YunshiItemBzppDayunBinding>() {
    companion object {
        @JvmStatic
        fun getClickHandler(binder: DaYunBinder?): (BzppDaYun) -> Unit = throw NullPointerException()
    }
}
