/*
 * List item holder for the essay-change layout that only assigns the BaZiYinYuanData to the
 * binding's bean and leaves display to the layout expressions.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayChangeBinding

class EssayChangeHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanEssayChangeBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanEssayChangeBinding {
        // Inflated without attaching, so the list can attach the view itself.
        return FateHolderYinyuanEssayChangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanEssayChangeBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanEssayChangeBinding
    ) {
        viewBinding.bean = item
    }
}
