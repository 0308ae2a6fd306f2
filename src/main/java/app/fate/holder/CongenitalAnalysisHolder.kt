/*
 * List item holder that inflates the congenital-analysis layout and hands the whole
 * BaZiYinYuanData to its data-binding bean variable, so every displayed field comes from the
 * layout's binding expressions.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalAnalysisBinding

class CongenitalAnalysisHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanCongenitalAnalysisBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanCongenitalAnalysisBinding {
        // attachToRoot is false because the list adds the view to the parent itself.
        return FateHolderYinyuanCongenitalAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanCongenitalAnalysisBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanCongenitalAnalysisBinding
    ) {
        viewBinding.bean = item
    }
}
