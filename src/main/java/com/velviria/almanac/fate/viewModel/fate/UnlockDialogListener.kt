/*
 * Logs one analytics event for each of the unlock dialog's show, click and dismiss callbacks.
 */
package com.velviria.almanac.fate.viewModel.fate

import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.banner.NoOpBannerListener
import oms.mmc.repository.dto.model.BCData

/**
 * Other callbacks inherit the no-op base behavior, and the activity serves as the analytics
 * context.
 */
internal class UnlockDialogListener(private val activity: FragmentActivity) : NoOpBannerListener() {

    override fun onClick(data: BCData) {
        Analytics.onEvent(activity, "V230_bazi_date_future_pop_click")
    }

    override fun onDismiss(data: BCData) {
        Analytics.onEvent(activity, "V230_bazi_date_future_pop_close")
    }

    override fun onShow(data: BCData) {
        Analytics.onEvent(activity, "V230_bazi_date_future_pop_show")
    }
}
