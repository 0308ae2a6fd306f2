/*
 * Row holder for the wealth summary. It inflates its binding without attaching it to the parent
 * and hands the whole WealthData record to the layout through the bean variable.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthSummaryBinding

class WealthSummaryHolder : BaseItemHolder<WealthData, FateHolderWealthSummaryBinding>() {

    /**
     * attachToRoot is false, so the parent's layout params apply but adding the view is left to
     * the list.
     */
    override fun createViewBinding(parent: ViewGroup): FateHolderWealthSummaryBinding {
        val inflater = LayoutInflater.from(parent.context)
        return FateHolderWealthSummaryBinding.inflate(inflater, parent, false)
    }

    override fun bindData(
        holder: SelfRViewHolder<FateHolderWealthSummaryBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthSummaryBinding
    ) {
        viewBinding.bean = item
    }


}
