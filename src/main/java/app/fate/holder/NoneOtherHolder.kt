/*
 * Holder for a row with no data fields: it inflates its layout, converts the item to a Long and
 * passes it to bindNone, which binds nothing.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.databinding.FateHolderYinyuanNoneOtherBinding

class NoneOtherHolder : BaseItemHolder<Any, FateHolderYinyuanNoneOtherBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanNoneOtherBinding {
        return FateHolderYinyuanNoneOtherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanNoneOtherBinding>,
        item: Any,
        viewBinding: FateHolderYinyuanNoneOtherBinding
    ) {
        // The item must be a Number, or the cast throws ClassCastException; fractional values are
        // truncated by toLong.
        bindNone(holder, (item as Number).toLong(), viewBinding)
    }

    fun bindNone(
        holder: SelfRViewHolder<FateHolderYinyuanNoneOtherBinding>,
        item: Long,
        viewBinding: FateHolderYinyuanNoneOtherBinding
    ) {

    }
}
