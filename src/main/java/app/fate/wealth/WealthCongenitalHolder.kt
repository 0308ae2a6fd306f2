/*
 * Binds one WealthData item to the congenital wealth layout, then sets three progress views from
 * level_id lists under xianTianCaiFu.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthCongenitalBinding

class WealthCongenitalHolder :
    BaseItemHolder<WealthData, FateHolderWealthCongenitalBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderWealthCongenitalBinding {
        return FateHolderWealthCongenitalBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderWealthCongenitalBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthCongenitalBinding
    ) {
        viewBinding.bean = item

        // Each bar updates only when its whole null-safe chain resolves. Bars one and two read
        // entries 0 and 1 of the same caiYunZhiShu list, so that list must hold two values. All
        // three bars pass 6f as the second argument.
        viewBinding.bean?.xianTianCaiFu?.caiYunZhiShu?.level_id?.let {
            viewBinding.vProgress1.updateProgress(it[0].toFloat(), 6f)
        }

        viewBinding.bean?.xianTianCaiFu?.caiYunZhiShu?.level_id?.let {
            viewBinding.vProgress2.updateProgress(it[1].toFloat(), 6f)
        }

        viewBinding.bean?.xianTianCaiFu?.poCaiZhiShu?.level_id?.let {
            viewBinding.vProgress3.updateProgress(it[0].toFloat(), 6f)
        }
    }
}
