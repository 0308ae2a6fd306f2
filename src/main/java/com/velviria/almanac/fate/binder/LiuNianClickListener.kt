/*
 * Click callback for a BzppLiuNian item: if the binding's nullable isSelected is false or null, it
 * passes the item to LiuNianBinder.getClickHandler; selected items ignore taps.
 */
package com.velviria.almanac.fate.binder

import android.view.View
import com.velviria.almanac.fate.bean.BzppLiuNian
import com.velviria.almanac.fate.databinding.YunshiItemBzppLiunianBinding

class LiuNianClickListener(
    private val binding: YunshiItemBzppLiunianBinding,
    private val data: BzppLiuNian
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (binding.isSelected != true) {
            LiuNianBinder.getClickHandler(null).invoke(data)
        }
    }
}
