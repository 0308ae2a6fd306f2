/*
 * Lists pay options with data binding and marks one row as selected. convertData sets isSelect by
 * comparing each position with mSelectPosition, then passes the Item holding image URL, count text
 * and price text.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvBindingAdapter
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaPropPayBinding

class BuddhaPropPayAdapter :
    BaseXRvBindingAdapter<BuddhaPropPayAdapter.Item, LjPlugQfAdapterBuddhaPropPayBinding>() {
    override fun getLayoutViewId(): Int {
        return R.layout.lj_plug_qf_adapter_buddha_prop_pay
    }

    /**
     * Starts at 0, so the first row shows as selected. It is a plain field, so changing it does
     * not redraw rows already bound.
     */
    var mSelectPosition = 0

    override fun convertData(holder: BaseRvViewHolder, binding: LjPlugQfAdapterBuddhaPropPayBinding?,
        entity: Item, position: Int) {
        binding?.isSelect = mSelectPosition == position
        binding?.item = entity
    }

    data class Item(val imgUrl: String?, val numContent: String?, val priceContent: String?)
}
