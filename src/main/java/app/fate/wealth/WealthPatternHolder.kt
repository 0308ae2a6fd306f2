/*
 * Binds one WealthData item to the wealth pattern layout. It then gives the delta progress view
 * five localized labels and a position derived from the item's pattern level.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthPatternBinding

class WealthPatternHolder :
    BaseItemHolder<WealthData, FateHolderWealthPatternBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderWealthPatternBinding {
        return FateHolderWealthPatternBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderWealthPatternBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthPatternBinding
    ) {
        viewBinding.bean = item

        // 财富格局的进度
        val patternLabels = arrayListOf<String>().apply {
            // The labels are rebuilt from resources on every bind, in order from fateProgressBad
            // to fateProgressBest.
            add(holder.context.resources.getString(R.string.fateProgressBad))
            add(holder.context.resources.getString(R.string.fateProgressNormal))
            add(holder.context.resources.getString(R.string.fateProgressGood))
            add(holder.context.resources.getString(R.string.fateProgressBetter))
            add(holder.context.resources.getString(R.string.fateProgressBest))
        }

        // The second argument is the label count minus caiFuGeJu.geJu.levelId. For example,
        // levelId 1 gives 4 and levelId 5 gives 0. A null anywhere in that chain counts as 0 and
        // gives 5.
        viewBinding.vDeltaProgress.setLabels(
            patternLabels,
            patternLabels.size - (item.caiFuGeJu?.geJu?.levelId ?: 0)
        )
    }
}
