/*
 * Renders one FateWealthLockBean with the wealth lock layout. createViewBinding inflates that
 * layout against the parent without attaching it. bindItem only sets the binding's bean variable,
 * so the layout's binding expressions produce every displayed value.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateWealthLockBean
import com.velviria.almanac.fate.databinding.FateHolderWealthLockBinding

class WealthLockHolder : BaseItemHolder<FateWealthLockBean, FateHolderWealthLockBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderWealthLockBinding {
        return FateHolderWealthLockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }


    override fun bindItem(
        holder: SelfRViewHolder<FateHolderWealthLockBinding>,
        item: FateWealthLockBean,
        viewBinding: FateHolderWealthLockBinding
    ) {
        viewBinding.bean = item
    }
}
