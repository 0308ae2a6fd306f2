/*
 * List item holder that inflates the after-marriage layout and assigns the BaZiYinYuanData to the
 * binding's bean, leaving all text to the layout's expressions.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterBinding

class MarriageAfterHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanMarriageAfterBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanMarriageAfterBinding {
        // Not attached here, because the list adds the view to the parent itself.
        return FateHolderYinyuanMarriageAfterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanMarriageAfterBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanMarriageAfterBinding
    ) {
        viewBinding.bean = item
    }
}
