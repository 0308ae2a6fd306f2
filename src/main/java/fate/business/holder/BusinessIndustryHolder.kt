/*
 * Holds the industry-analysis item: it inflates FateHolderBusinessIndustryAnalysisBinding
 * unattached to its parent and shows a BusinessData item only by setting it as the binding's bean,
 * so the layout decides what appears.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessIndustryAnalysisBinding

class BusinessIndustryHolder : BaseItemHolder<BusinessData, FateHolderBusinessIndustryAnalysisBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup): FateHolderBusinessIndustryAnalysisBinding {
        return FateHolderBusinessIndustryAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindView(holder: SelfRViewHolder<FateHolderBusinessIndustryAnalysisBinding>, item: BusinessData, viewBinding: FateHolderBusinessIndustryAnalysisBinding) {
        // Reassigning bean on each bind replaces whatever item this reused binding showed before.
        viewBinding.bean = item
    }



}
