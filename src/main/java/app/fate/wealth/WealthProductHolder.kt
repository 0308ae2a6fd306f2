/*
 * Renders one WealthData item with the product wealth layout. createViewBinding inflates that
 * layout against the parent without attaching it. bindItem only sets the binding's bean variable,
 * so the layout's binding expressions produce every displayed value.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthProductWealthBinding

class WealthProductHolder :
    BaseItemHolder<WealthData, FateHolderWealthProductWealthBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderWealthProductWealthBinding {
        return FateHolderWealthProductWealthBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderWealthProductWealthBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthProductWealthBinding
    ) {
        viewBinding.bean = item
    }
}
