/*
 * Builds the user center screen: an avatar and name that open login, a VIP entry, a menu list and
 * a configurable block page, all bound to UserCenterVm. initBinding wires the view model and two
 * multi-type adapters, and initViews then positions views, sets click handlers and starts the
 * first load. Block data reuses one lazily built page config and picks each block's binder from
 * its extension JSON. Login changes trigger a reload, and onResume and onHiddenChanged keep the
 * VIP entry and status bar in step with VIP state.
 */
package com.velviria.almanac.user.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.MenuBean
import com.velviria.almanac.base.bean.adEvent
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.ext.checkLoginClick
import com.velviria.almanac.expansion.statusBarHeight
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.user.R
import com.velviria.almanac.user.binder.AppMenuBinder
import com.velviria.almanac.user.binder.UserCardBinder
import com.velviria.almanac.user.databinding.UserFragmentUserCenterBinding
import com.velviria.almanac.user.vm.UserCenterVm
import app.json.AdJsonHolder
import app.vip.UserSession
import app.vip.VipManager
import module.router.ModuleRouter
import statusbar.StatusBarHelper
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.DefaultViewBinder
import org.json.JSONObject
import user.UserManager

class UserCenterFragment : BaseBindingFragment<UserFragmentUserCenterBinding>() {

    private val userVm: UserCenterVm by viewModels()
    /**
     * Built once on first use, and the same instance goes to initPageAdapter and to every
     * UserCardBinder, so both read one config.
     */
    private val pageConfig by lazy { getDefaultPageConfig { _, _, adContent -> adContent.adEvent?.modulename == Module.TabWeathers.moduleName } }


    private fun loadData() {
        // The loading state is shown before the request, and the login observer reads it to skip
        // overlapping reloads.
        viewBinding.statusView.showLoading(getString(R.string.base_status_loading))
        userVm.loadPageData()
    }

    override fun initViews() {
        userVm.init()
        // Push the avatar below the status bar
        val marginTop = (viewBinding.ivAvatar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        // Adds the status bar height to the layout's margin, e.g. a 16px margin with a 24px status
        // bar gives 40px.
        val topMargin = marginTop + requireContext().statusBarHeight
        val ivAvatar = viewBinding.ivAvatar
        if (ivAvatar.layoutParams != null) {
            (ivAvatar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
            ivAvatar.requestLayout()
        }
        viewBinding.ivAvatar.checkLoginClick {
            UserManager.getInstance().getUserProvider().openLogin(this.context)
        }
        // Forwards to the avatar so the name follows the same login check.
        viewBinding.tvUserName.setOnClickListener { viewBinding.ivAvatar.callOnClick() }
        viewBinding.statusView.setOnRetryClickListener { loadData() }
        viewBinding.ivVip.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }
        UserSession.loginStatus.observe(this) {
            // Ignores login changes while a load is already showing, so only one request runs at a
            // time.
            if (viewBinding.statusView.isLoading()) return@observe
            userVm.loadPageData(true)
        }
        loadData()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Switching fragments with show/hide does not call onResume, so the VIP entry is
            // refreshed here as well.
            viewBinding.ivVip.visibility = if (!VipManager.isVip) View.VISIBLE else View.GONE
            StatusBarHelper.getInstance(activity).setLightMode(VipManager.isVip)
        }
    }

    override fun onResume() {
        super.onResume()
        viewBinding.ivVip.visibility = if (!VipManager.isVip) View.VISIBLE else View.GONE
        // VIP users get light status bar mode, and others get the default.
        StatusBarHelper.getInstance(activity).setLightMode(VipManager.isVip)
    }


    override fun initBinding(binding: UserFragmentUserCenterBinding) {
        binding.vm = userVm
        val menuAdapter = BaseMultiTypeAdapter()
        menuAdapter.register(MenuBean::class.java, AppMenuBinder())
        binding.menuAdapter = menuAdapter

        val pageAdapter = BaseMultiTypeAdapter()
        // The last lambda returns the binder class for each block; the one before it adds a
        // UserCardBinder to the binder list.
        BCPageCommonHelper.registerBCPageCommonViewBinder(requireActivity(), pageAdapter, pageConfig, { _, list ->
            list.add(UserCardBinder(pageConfig))
        }) {
            // Pick the binder from the block's "customize_layout" extension field
            if (it.json == null) {
                // Attaches a holder so the parsed JSON is cached on the block and not parsed again
                // on rebinding.
                it.json = AdJsonHolder()
            }
            val json = it.json
            var layout: String? = null
            if (json != null) {
                val extend = it.extend
                if (!TextUtils.isEmpty(extend)) {
                    try {
                        if (json.jsonObject == null) {
                            json.jsonObject = JSONObject(extend)
                        }
                        val jsonObject = json.jsonObject
                        if (jsonObject != null) {
                            // A missing key gives null, and a non-string value throws and is
                            // caught, so layout stays null.
                            layout = jsonObject.opt("customize_layout") as String?
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
            // "cards_columns4" selects UserCardBinder; an empty extend, bad JSON or any other
            // value falls back to DefaultViewBinder.
            when (layout) {
                "cards_columns4" -> UserCardBinder::class
                else -> DefaultViewBinder::class
            }
        }
        binding.pageAdapter = pageAdapter
    }


}
