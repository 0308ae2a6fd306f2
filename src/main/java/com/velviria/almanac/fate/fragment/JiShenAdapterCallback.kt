/*
 * Opens an ExplainDialog with the picked item's explanation; showNow commits it to the fragment's
 * child fragment manager at once rather than on a later commit.
 */
package com.velviria.almanac.fate.fragment

import com.velviria.almanac.fate.bean.ShenShaExplain
import com.velviria.almanac.fate.dialog.ExplainDialog

internal class JiShenAdapterCallback(private val fragment: MingPanFragment) :
    (ShenShaExplain) -> Unit {
    override fun invoke(item: ShenShaExplain) {
        ExplainDialog.newInstance(item.explain)
            .showNow(fragment.childFragmentManager)
    }
}
