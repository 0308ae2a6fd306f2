/*
 * Click callback for a BzppDaYun item: if the binding's nullable isSelected is false or null, it
 * passes the item to DaYunBinder.getClickHandler; selected items ignore taps.
 */
package com.velviria.almanac.fate.binder

import android.view.View
import com.velviria.almanac.fate.bean.BzppDaYun
import com.velviria.almanac.fate.databinding.YunshiItemBzppDayunBinding

class DaYunClickListener(
    private val binding: YunshiItemBzppDayunBinding,
    private val data: BzppDaYun
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (binding.isSelected != true) {
            DaYunBinder.getClickHandler(null).invoke(data)
        }
    }
}
