/*
 * Supplies a list adapter that shows each gua entry as a name plus its sign lines, using one row
 * layout.
 */
package com.velviria.almanac.fate.holder

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.join
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.TenQuestionGuaXiangX

class GuaHolder  {
    //内容适配器
    class GuaContentAdapter : BaseRvAdapter<TenQuestionGuaXiangX>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            //无
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_ten_question_gua
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: TenQuestionGuaXiangX) {
            holder.getTextView(R.id.vTvContent).run {
                // Each sign line goes on its own line; a null sign list sets null text, which a
                // TextView shows as empty.
                text = any.sign?.join("\n")
            }

            holder.getTextView(R.id.vTvName).run {
                text = any.name
            }
        }

    }

}
