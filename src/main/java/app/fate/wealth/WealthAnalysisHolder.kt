/*
 * Renders one WealthData item with the wealth analysis layout. createViewBinding inflates that
 * layout against the parent without attaching it. bindItem only sets the binding's bean variable,
 * so the layout's binding expressions produce every displayed value.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthAnalysisBinding

class WealthAnalysisHolder :
    BaseItemHolder<WealthData, FateHolderWealthAnalysisBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderWealthAnalysisBinding {
        return FateHolderWealthAnalysisBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderWealthAnalysisBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthAnalysisBinding
    ) {
        viewBinding.bean = item
    }
}
