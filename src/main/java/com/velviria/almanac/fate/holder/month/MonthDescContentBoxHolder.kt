/*
 * Groups ChildAdapter, which renders MonthDescDecX entries in a single layout showing the title,
 * its suffix and the dec lines joined by newlines. The title box is hidden when the title is null
 * or empty.
 */
package com.velviria.almanac.fate.holder.month

import android.view.View
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinWithSeparator
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.MonthDescDecX
import java.util.HashMap

class MonthDescContentBoxHolder {


    class ChildAdapter : BaseRvAdapter<MonthDescDecX>() {
        /**
         * Registers no view types, so rows use only the default layout.
         */
        override fun addTypeMap(mTypeMap: HashMap<Int?, Int?>) {

        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_holder_month_desc_sub_content
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: MonthDescDecX) {
            holder.getTextView(R.id.vTvTitle).text = any.title.orEmpty()
            holder.getTextView(R.id.vTvTag).text = any.titleSuffix.orEmpty()
            // The lines are joined with newlines, so ["a", "b"] shows as two lines. A null dec
            // leaves the text null.
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinWithSeparator("\n")
            // Visibility is set in both branches because recycled rows would otherwise keep the
            // previous row's state.
            if (any.title.isNullOrEmpty()) {
                holder.getLinearLayout(R.id.vLlTitleBox).visibility = View.GONE
            } else {
                holder.getLinearLayout(R.id.vLlTitleBox).visibility = View.VISIBLE
            }
        }

    }

}
