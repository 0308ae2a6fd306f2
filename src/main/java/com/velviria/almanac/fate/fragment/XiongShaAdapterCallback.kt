/*
 * Shows the picked item's explanation in an ExplainDialog, committed at once to the fragment's
 * child fragment manager through showNow, in the same way as the JiShen list.
 */
package com.velviria.almanac.fate.fragment

import com.velviria.almanac.fate.bean.ShenShaExplain
import com.velviria.almanac.fate.dialog.ExplainDialog

internal class XiongShaAdapterCallback(private val fragment: MingPanFragment) :
    (ShenShaExplain) -> Unit {
    override fun invoke(item: ShenShaExplain) {
        ExplainDialog.newInstance(item.explain)
            .showNow(fragment.childFragmentManager)
    }
}
