/*
 * Serves as a (View) -> Unit click callback that keeps the content adapter, view holder and ad
 * content item it was built for.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.repository.dto.model.AdContentModel

internal class YunShiChildClick(
    private val adapter: AdBlockAdapter.AdContentAdapter,
    private val holder: RecyclerHolder,
    private val item: AdContentModel
) : Function1<View, Unit> {

    override fun invoke(view: View) {}
}
