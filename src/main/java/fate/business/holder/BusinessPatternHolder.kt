/*
 * Inflates FateHolderBusinessPatternBinding for a list item and binds BusinessData by setting the
 * binding's bean variable, so the layout's expressions render every field.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessPatternBinding

class BusinessPatternHolder : BaseItemHolder<BusinessData, FateHolderBusinessPatternBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup): FateHolderBusinessPatternBinding {
        return FateHolderBusinessPatternBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindView(holder: SelfRViewHolder<FateHolderBusinessPatternBinding>, item: BusinessData, viewBinding: FateHolderBusinessPatternBinding) {
        // Each bind overwrites bean, replacing the item this reused view previously showed.
        viewBinding.bean = item
    }



}
