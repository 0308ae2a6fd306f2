/*
 * Shows the lock item: it inflates FateHolderBusinessLockBinding and binds a FateBusinessLockBean,
 * not BusinessData, through the bean variable, so the layout must declare bean with that type.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateBusinessLockBean
import com.velviria.almanac.fate.databinding.FateHolderBusinessLockBinding

class BusinessLockHolder : BaseItemHolder<FateBusinessLockBean, FateHolderBusinessLockBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup): FateHolderBusinessLockBinding {
        return FateHolderBusinessLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindView(holder: SelfRViewHolder<FateHolderBusinessLockBinding>, item: FateBusinessLockBean, viewBinding: FateHolderBusinessLockBinding) {
        // Assigning bean is the whole bind step.
        viewBinding.bean = item
    }


}
