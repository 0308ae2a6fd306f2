/*
 * Serves a home-page fragment that builds a BCPage view model with a click dispatcher and user-id
 * supplier, and sets up a footerless list from a string-resource URL. It also plays an SVGA
 * animation in the top bar each time it becomes visible. The contact id is read in initView; on
 * later visibility, a changed cached contact id is stored and the list data reloaded. Clicks pass
 * through handleAction, which drops disabled models, sends an analytics event when a track point
 * exists, then dispatches the click to the tracker.
 */
package com.talvavan.elrevan.lib.system.ui.fragment.home

import android.view.View
import androidx.fragment.app.viewModels
import com.talvavan.elrevan.lib.system.utils.SvgaLoader
import com.talvavan.elrevan.lib.system.viewmodel.MainTabViewModel
import com.opensource.svgaplayer.SVGAImageView
import app.contact.ContactCache
import app.util.runIfAllNonNull2
import app.fastlist.FastListConfig
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.ui.fragment.BaseBCPageAdViewFragment
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper
import oms.mmc.repository.dto.model.AdClickModel
import display.DisplayUtils
import listener.AdItemClickListener
import tracker.TrackerProvider
import user.UserManager

class ElreVanMainNewFragment : BaseBCPageAdViewFragment() {
    /**
     * Contact id last seen; if no contact was cached at initView it stays null, so
     * onSupportVisible never triggers a reload.
     */
    private var id: String? = null

    var svgaPlayer: SvgaLoader? = null
    var svgaView: SVGAImageView? = null

    /**
     * A null model does nothing, and actionId and index are not read here.
     */
    private fun handleAction(actionId: String?, index: Int, model: AdClickModel?) {
        model?.let {
            if (!model.isEnableClick) return//判断点击是否是可点击状态
            runIfAllNonNull2(model.content, model.contentType) { content, type ->
            }
            model.trackPoint.let { trackPoint ->
                if (trackPoint?.isNotEmpty() == true) {
                    // Sent only when the track point is non-empty and the fragment is attached to
                    // an activity.
                    activity?.let { UmengDataHelper.instance.onEvent(it, trackPoint) }
                }
            }
            TrackerProvider.getInstance().onAdClick(activity, model)
        }
    }

    override fun bindBCPageViewModel(): BaseBCPageViewModel {
        // Activity and config are set before returning so the base class receives a ready view
        // model.
        val viewModel by viewModels<MainTabViewModel>()
        viewModel.activity = activity
        viewModel.setConfig(setupBCPageConfig())
        return viewModel
    }

    override fun initView(view: View) {
        super.initView(view)
        SvgaLoader(requireActivity()).let {
            svgaPlayer = it
        }
        if (ContactCache.getInstance()?.contact != null) {
            id = ContactCache.getInstance()?.contact?.id
        }
        // Stays null if the top bar or its right container is absent, which disables the
        // animation.
        svgaView =
            listView?.vTopBarView?.rightContainer?.findViewById(R.id.QianRightMenu_svgaView)
    }

    override fun isInitFullScreenAd(): Boolean {
        return false
    }

    override fun moreConfig(config: FastListConfig) {
        // 基础配置
        config.run {
            requestUrl = DisplayUtils.getString(R.string.zi_wei1)
            layoutRes = R.layout.fragment_elrevan_home
            footerEnabled = false
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The animation is loaded again on every visibility.
        svgaView?.let { svgaView ->
            svgaPlayer?.loadAsset("yaoqian_menu_animation.svga", svgaView, ElreVanMainNewFragmentSvgaCallback())
        }
        // Example: id "A" stored at init, contact switched to "B": ids differ, id becomes "B" and
        // data reloads; showing again with "B" returns early.
        if (id != null && ContactCache.getInstance()?.contact != null) {
            if (id == ContactCache.getInstance()?.contact?.id) return
            id = ContactCache.getInstance()?.contact?.id
            registerLoginBroadcastCallback()
        }
    }

    // 重新加载页面数据
    fun registerLoginBroadcastCallback() {
        // Does nothing if no fast-list view model is bound.
        viewModel?.loadData()
    }

    override fun setupBCPageConfig(): BCPageConfig {
        // 基础配置
        return BCPageConfig().apply {
            // 是否根据登录状态改变, 重新获取数据
            loginObserve = !BCPageConfig.LOGIN_OBSERVE
            userIdProvider = {
                UserManager.getInstance().getUserId()
            }
            // 点击事件方法
            itemClickListener = AdItemClickListener { model, index, contentModel ->
                if (index == -1) {
                    // An index of -1 passes the outer model; any other index passes the nested
                    // content model.
                    handleAction(model.title, index, model)
                } else {
                    handleAction(model.title, index, contentModel)
                }
            }
        }
    }

}
