/*
 * Renders one FateHealthLockBean as a list item: createBinding inflates the
 * FateHolderHealthLockBinding layout, and bindItem hands the bean to it.
 */
package fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateHealthLockBean
import com.velviria.almanac.fate.databinding.FateHolderHealthLockBinding

class FateHealthLockHolder : BaseItemHolder<FateHealthLockBean, FateHolderHealthLockBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderHealthLockBinding {
        // Passing parent with attachToParent false gives the root its layout params without adding
        // it to parent yet.
        return FateHolderHealthLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderHealthLockBinding>, item: FateHealthLockBean, viewBinding: FateHolderHealthLockBinding) {
        // Only the bean variable is set; any view updates rest on the layout's binding
        // expressions.
        viewBinding.bean = item
    }
}
