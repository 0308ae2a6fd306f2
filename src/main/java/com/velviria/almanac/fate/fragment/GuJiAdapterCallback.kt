/*
 * Shows a picked GuJi's chapters with the first one selected and that chapter's text displayed.
 */
package com.velviria.almanac.fate.fragment

import com.velviria.almanac.fate.bean.GuJi

internal class GuJiAdapterCallback(private val fragment: MingPanFragment) : (GuJi) -> Unit {
    override fun invoke(guJi: GuJi) {
        fragment.guJiChapterAdapter.currentSelect = 0
        fragment.guJiChapterAdapter.resetNotify(guJi.items)
        // A null or empty chapter list sets the text to null.
        fragment.viewBinding.blockGuJi.tvContent.text = guJi.items?.getOrNull(0)?.content
    }
}
