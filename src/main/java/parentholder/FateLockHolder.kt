/*
 * The locked row of the parents page (FateParentLockBean, shown without bazi access): a tap opens
 * the bazi VIP page.
 */
package parentholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.FateParentLockBean
import com.velviria.almanac.fate.databinding.FateHolderParentLockBinding

class FateLockHolder : BaseItemHolder<FateParentLockBean, FateHolderParentLockBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderParentLockBinding {
        return FateHolderParentLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderParentLockBinding>, item: FateParentLockBean, viewBinding: FateHolderParentLockBinding) {
        viewBinding.root.setOnClick { BaziVIPActivity.start(it.context) }
    }
}
