/*
 * Shows the content of the picked GuJi chapter in the fragment's GuJi text view, replacing the
 * text shown before.
 */
package com.velviria.almanac.fate.fragment

import com.velviria.almanac.fate.bean.GuJi

internal class GuJiChapterAdapterCallback(private val fragment: MingPanFragment) : (GuJi.Item) -> Unit {
    override fun invoke(chapter: GuJi.Item) {
        fragment.viewBinding.blockGuJi.tvContent.text = chapter.content
    }
}
