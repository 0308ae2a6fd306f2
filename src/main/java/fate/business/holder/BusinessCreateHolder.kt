/*
 * Item holder for the business-creation layout: it inflates
 * FateHolderBusinessCreateBusinessBinding and binds a BusinessData item by assigning it to the
 * binding's bean variable, leaving display to the layout's binding expressions.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessCreateBusinessBinding

class BusinessCreateHolder : BaseItemHolder<BusinessData, FateHolderBusinessCreateBusinessBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup): FateHolderBusinessCreateBusinessBinding {
        // Passing parent with attachToRoot false returns an unattached view that still takes the
        // parent's layout params.
        return FateHolderBusinessCreateBusinessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindView(holder: SelfRViewHolder<FateHolderBusinessCreateBusinessBinding>, item: BusinessData, viewBinding: FateHolderBusinessCreateBusinessBinding) {
        // The holder argument is unused; all content comes from expressions over bean.
        viewBinding.bean = item
    }
}
