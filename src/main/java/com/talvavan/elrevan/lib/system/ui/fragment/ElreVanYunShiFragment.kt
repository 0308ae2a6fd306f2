/*
 * Hosts the fortune tab as a BC page with ad support. bindBCPageViewModel builds a
 * YunShiTabViewModel and gives it the activity and the config from setupBCPageConfig. Because
 * auto-load is off, loading is driven by the view model. The fragment records the cached contact's
 * id in initView and reloads data on later visibility only if that id has changed. Item clicks go
 * through handleAction, which logs an analytics event and reports the ad click.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels
import app.contact.ContactCache
import app.fastlist.FastListConfig
import app.util.runIfAllNonNull2
import com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel
import tracker.TrackerProvider
import listener.AdItemClickListener
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.ui.fragment.BaseBCPageAdViewFragment
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper
import oms.mmc.repository.dto.model.AdClickModel
import user.UserManager

class ElreVanYunShiFragment : BaseBCPageAdViewFragment() {

    /**
     * 监听当前命主是否变更，需要刷新运势数据
     */
    private var id:String? = null

    override fun bindBCPageViewModel(): BaseBCPageViewModel {
        // setActivity and setConfig run before the view model is returned, so both are in place
        // before the base page asks it for data.
        val yunShiViewModel: YunShiTabViewModel by viewModels()
        yunShiViewModel.setActivity(activity)
        yunShiViewModel.setConfig(setupBCPageConfig())
        return yunShiViewModel
    }

    override fun initView(view: View) {
        super.initView(view)
        // If no contact is cached here, id stays null and onSupportVisible never triggers a
        // reload.
        if (ContactCache.getInstance().contact != null) {
            id = ContactCache.getInstance().contact!!.id
        }
    }

    override fun moreConfig(config: FastListConfig) {
        // With auto-load off, the list does not fetch on its own.
        config.autoLoad = false
        config.layoutRes = R.layout.fragment_elrevan_home
        config.footerEnabled = false
    }

    /**
     * 处理点击事件
     *
     * @param title 区块标题
     * @param type  点击类型，-1 为区块本身
     * @param model
     */
    private fun handleAction(title: String?, type: Int, model: AdClickModel?) {
        // Clicks with a null model or with isEnableClick false are ignored entirely, including
        // tracking.
        if (model != null && model.isEnableClick) {
            runIfAllNonNull2(
                model.content,
                model.contentType
            ) { content: String, contentType: String ->
            }
            val trackPoint = model.trackPoint
            // A null or empty trackPoint skips the analytics event, and the event is also skipped
            // while the fragment has no activity.
            if (trackPoint != null && trackPoint.length > 0) {
                activity?.let { UmengDataHelper.instance.onEvent(it, trackPoint) }
            }
            TrackerProvider.getInstance()
                .onAdClick(activity, model)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Example: id is "A" and the cached contact is now "B". id becomes "B" and data loads
        // once, while a later return with "B" still cached loads nothing.
        if(id != null){
            //如果命主发生改变，那么就刷新
            if (ContactCache.getInstance()?.contact != null) {
                if(id != ContactCache.getInstance()?.contact!!.id) {
                    id = ContactCache.getInstance()?.contact!!.id
                    //获取运势数据
                    registerLoginBroadcastCallback()
                }
            }

        }
    }

    fun registerLoginBroadcastCallback() {
        // Asks the base page's view model to load again, and does nothing when it is null.
        viewModel?.loadData()
    }

    override fun setupBCPageConfig(): BCPageConfig {
        return BCPageConfig().apply {
            adEnabled = !BCPageConfig.defaultEnabled
            userIdProvider = { UserManager.getInstance().getUserId() }
            itemClickListener = AdItemClickListener { item, type, model ->
                if (type == -1) {
                    handleAction(item.title, type, item)
                } else {
                    handleAction(item.title, type, model)
                }
            }
        }
    }

    /**
     * 不显示全屏广告
     */
    override fun isInitFullScreenAd(): Boolean = false
}
