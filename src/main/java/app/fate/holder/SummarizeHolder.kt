/*
 * List item holder that inflates the summary layout and sets the BaZiYinYuanData as the binding's
 * bean for the layout expressions to read.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanSummarizeBinding

class SummarizeHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanSummarizeBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanSummarizeBinding {
        // Inflated unattached; the list adds it to the parent.
        return FateHolderYinyuanSummarizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanSummarizeBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanSummarizeBinding
    ) {
        viewBinding.bean = item
    }
}
