/*
 * Binds the inborn-pattern row of a MingGeData: the pattern's title, and under it the bazi
 * analysis and then the pattern analysis, each as its title followed by its text.
 */
package mingge

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.ext.joinWithSeparator
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.databinding.FateHolderMinggeGejvBinding

/**
 * 先天格局：the pattern's title with the bazi and pattern analyses.
 */
class MingGeTypeThreeHolder : BaseItemHolder<MingGeData, FateHolderMinggeGejvBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderMinggeGejvBinding =
        FateHolderMinggeGejvBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderMinggeGejvBinding>, item: MingGeData, viewBinding: FateHolderMinggeGejvBinding) {
        val geJu = item.xianTianGeJu
        viewBinding.vTvTitle.text = geJu?.title
        // Missing parts are skipped rather than left as blank lines. With only the pattern
        // analysis present, the content is its title and text on two lines.
        viewBinding.vTvContent.text = listOfNotNull(
            geJu?.baZiAnalysis?.title, geJu?.baZiAnalysis?.dec,
            geJu?.geJuAnalysis?.title, geJu?.geJuAnalysis?.dec
        ).joinWithSeparator("\n")
    }
}
