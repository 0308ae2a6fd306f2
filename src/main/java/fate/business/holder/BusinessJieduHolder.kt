/*
 * Inflates FateHolderBusinessJieduBinding for a list item and binds BusinessData by setting the
 * binding's bean, so every visible field is driven by the layout's binding expressions rather than
 * by code here.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessJieduBinding

class BusinessJieduHolder : BaseItemHolder<BusinessData, FateHolderBusinessJieduBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup): FateHolderBusinessJieduBinding {
        return FateHolderBusinessJieduBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindView(holder: SelfRViewHolder<FateHolderBusinessJieduBinding>, item: BusinessData, viewBinding: FateHolderBusinessJieduBinding) {
        // Only bean is set; holder is not used.
        viewBinding.bean = item
    }



}
