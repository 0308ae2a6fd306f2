/*
 * Renders one HealthData entry as a list item: createBinding inflates the
 * FateHolderHealthSummaryBinding layout, and bindItem passes the entry to its data binding.
 */
package fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.HealthData
import com.velviria.almanac.fate.databinding.FateHolderHealthSummaryBinding

class HealthSummaryHolder : BaseItemHolder<HealthData, FateHolderHealthSummaryBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderHealthSummaryBinding {
        // Giving parent with attachToParent false supplies layout params while leaving the view
        // detached.
        return FateHolderHealthSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderHealthSummaryBinding>,
        item: HealthData,
        viewBinding: FateHolderHealthSummaryBinding
    ) {
        // Nothing else is written to the views here; the binding's bean variable is the single
        // input.
        viewBinding.bean = item
    }
}
