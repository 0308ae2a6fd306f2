/*
 * Shows a tab made of a configured block page (page id "96") on a warm background with no footer,
 * and reports item clicks to analytics. setupBCPageConfig builds the config that
 * bindBCPageViewModel hands to the view model. Clicks flow from the config's listener into
 * handleAction, which drops disabled items and reports the rest.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels
import app.fastlist.FastListConfig
import app.util.runIfAllNonNull2
import display.DisplayUtils
import listener.AdItemClickListener
import tracker.TrackerProvider
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.ui.fragment.BaseBCPageAdViewFragment
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper
import oms.mmc.repository.dto.model.AdClickModel
import user.UserManager

class CeSuanTabFragment : BaseBCPageAdViewFragment() {
    override fun moreConfig(config: FastListConfig) {
        config.apply {
            layoutRes = R.layout.fragment_ce_suan
            footerEnabled = false
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun initView(view: View) {
        super.initView(view)
        listView?.setBackgroundColor(DisplayUtils.getColor(R.color.elrevan_color_FCF9F3));
    }

    override fun isInitFullScreenAd(): Boolean {
        return false
    }

    /**
     * Only asks the view model to reload its data; nothing happens if viewModel is null.
     */
    fun registerLoginBroadcastCallback() {
        viewModel?.loadData()
    }


    override fun setupBCPageConfig(): BCPageConfig {
        return BCPageConfig().apply {
            pageIdProvider = { "96" }
            // The blocks are on exactly when BCPageConfig.debugMode is false.
            adEnabled = !BCPageConfig.debugMode
            // The user id is read each time the provider is called, not once when the config is
            // built.
            userIdProvider = { UserManager.getInstance().userId }
            itemClickListener = AdItemClickListener { block, index, contentModel ->
                // An index of -1 hands over the block itself
                handleAction(block.title, index, if (index == -1) block else contentModel)
            }
        }
    }

    private fun handleAction(bcPageTitle: String?, pigIndex: Int, adModel: AdClickModel?) {
        // Returns early for a null model and for isEnableClick being false or null; only a strict
        // true goes on.
        if (adModel?.isEnableClick != true) {
            return
        }
        runIfAllNonNull2(adModel.content, adModel.contentType) { _, _ ->
        }
        val trackPoint = adModel.trackPoint
        // The Umeng event needs a non-empty track point and an attached activity, but the tracker
        // call below always runs, even with a null activity.
        if (!trackPoint.isNullOrEmpty()) {
            activity?.let {
                UmengDataHelper.instance.onEvent(it, trackPoint)
            }
        }
        TrackerProvider.getInstance().onAdClick(activity, adModel)
    }

    override fun bindBCPageViewModel(): BaseBCPageViewModel {
        // viewModels() ties the instance to this fragment, so every call reuses one model and
        // applies the activity and a freshly built config to it again.
        val listViewModel: BaseBCPageViewModel by viewModels()
        listViewModel.setActivity(activity)
        listViewModel.setConfig(setupBCPageConfig())
        return listViewModel
    }

    override fun setData() {
        super.setData()
    }
}
