/*
 * List item holder that inflates the jiedu layout and passes the BaZiYinYuanData to the binding's
 * bean variable for the layout to display.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanJieduBinding

class JieduHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanJieduBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanJieduBinding {
        // The parent is used only for layout params; the list attaches the view.
        return FateHolderYinyuanJieduBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanJieduBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanJieduBinding
    ) {
        viewBinding.bean = item
    }
}
