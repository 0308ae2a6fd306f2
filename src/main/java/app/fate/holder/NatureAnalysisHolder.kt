/*
 * List item holder that inflates the nature-analysis layout and binds the BaZiYinYuanData through
 * the binding's bean variable, so display logic lives in the layout.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanNatureAnalysisBinding

class NatureAnalysisHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanNatureAnalysisBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanNatureAnalysisBinding {
        // The parent supplies layout params only; the list attaches the inflated view.
        return FateHolderYinyuanNatureAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanNatureAnalysisBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanNatureAnalysisBinding
    ) {
        viewBinding.bean = item
    }
}
