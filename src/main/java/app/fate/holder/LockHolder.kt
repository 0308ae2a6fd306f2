/*
 * List item holder for the lock row that inflates its layout and binds a FateYinYuanLockBean, not
 * the shared BaZiYinYuanData, to the bean variable.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateYinYuanLockBean
import com.velviria.almanac.fate.databinding.FateHolderYinyuanLockBinding

class LockHolder : BaseItemHolder<FateYinYuanLockBean, FateHolderYinyuanLockBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanLockBinding {
        // attachToRoot is false because attaching is left to the list.
        return FateHolderYinyuanLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanLockBinding>,
        item: FateYinYuanLockBean,
        viewBinding: FateHolderYinyuanLockBinding
    ) {
        viewBinding.bean = item
    }
}
