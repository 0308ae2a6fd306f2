/*
 * Binds the inborn-chart header row of a MingGeData: the chart's title, and below it the
 * term-explanation title followed by its explanation lines.
 */
package mingge

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.ext.joinWithSeparator
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.databinding.FateHolderMinggeHeaderBinding

/**
 * 先天命盘：the inborn chart's title and its term explanations.
 */
class MingGeTypeOneHolder : BaseItemHolder<MingGeData, FateHolderMinggeHeaderBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderMinggeHeaderBinding =
        FateHolderMinggeHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderMinggeHeaderBinding>, item: MingGeData, viewBinding: FateHolderMinggeHeaderBinding) {
        val mingPan = item.xianTianMingPan
        viewBinding.vTvTitle.text = mingPan?.title
        val shiYi = mingPan?.mingCiShiYi
        // Null parts are left out, and the explanation lines are joined first. With title T and
        // lines a and b, the text is T, a and b on three lines.
        viewBinding.vTvContent.text = listOfNotNull(shiYi?.title, shiYi?.dec?.joinWithSeparator("\n")).joinWithSeparator("\n")
    }
}
