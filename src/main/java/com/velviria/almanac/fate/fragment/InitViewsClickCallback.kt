/*
 * Click handler that passes an ad entry's content type and content to ContentRouter, routing from
 * the fragment's activity.
 */
package com.velviria.almanac.fate.fragment

import android.view.View
import module.router.ContentRouter
import oms.mmc.repository.dto.model.AdContentModel

internal class InitViewsClickCallback(
    private val fragment: MingPanFragment,
    private val adContent: AdContentModel
) : (View) -> Unit {
    override fun invoke(v: View) {
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        ContentRouter().route(
            fragment.requireActivity(),
            adContent.contentType,
            adContent.content
        )
    }
}
