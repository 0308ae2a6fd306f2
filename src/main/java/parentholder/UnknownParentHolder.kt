/*
 * The ParentData row of the parents page at any position other than father (2), mother (3) and
 * child (4): the summary block, whose layout binds no values of its own.
 */
package parentholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.databinding.FateHolderParentSummaryBinding

class UnknownParentHolder : BaseItemHolder<ParentData, FateHolderParentSummaryBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderParentSummaryBinding {
        return FateHolderParentSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderParentSummaryBinding>, item: ParentData, viewBinding: FateHolderParentSummaryBinding) {
    }
}
