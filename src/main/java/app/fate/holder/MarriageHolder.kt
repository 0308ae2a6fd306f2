/*
 * List item holder for the marriage layout that only sets the BaZiYinYuanData as the binding's
 * bean; the layout expressions read their fields from it.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageBinding

class MarriageHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanMarriageBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanMarriageBinding {
        // attachToRoot is false, so the list handles attaching.
        return FateHolderYinyuanMarriageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanMarriageBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanMarriageBinding
    ) {
        viewBinding.bean = item
    }
}
