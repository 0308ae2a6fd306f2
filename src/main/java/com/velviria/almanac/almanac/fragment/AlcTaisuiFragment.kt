/*
 * Shows one image named by a remote config entry and, for non-VIP users, an ad below it. initView
 * parses the config JSON, which has a built-in default, into icon beans, loads the first icon and
 * opens that same address when tapped. loadLazyData empties the ad container and adds a fresh ad
 * view each time it runs.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.almanac.databinding.AlcFragmentTaisuiBinding
import com.velviria.almanac.base.bean.OnLineIconBean
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import ads.AdViewFactory
import config.ConfigManager
import json.JsonHelper
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

/**
 * pack:com.velviria.almanac.almanac.fragment
 */
internal class AlcTaisuiFragment : BaseSuperFragment() {
    /**
     * Assigned in onCreateView, which has to run before initView and loadLazyData touch the views.
     */
    private lateinit var mainBinding: AlcFragmentTaisuiBinding
    override fun getLayoutId(): Int = R.layout.alc_fragment_taisui

    /**
     * Null because the screen has no presenter; all data comes from config and the ad factory.
     */
    override fun getPresenterList(): MutableList<Any>? = null

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
        // The default is a JSON array with one entry, used when the config supplies nothing for
        // this key.
        val source = ConfigManager.getInstance().getString(context, "home_baisui_taisuitu",
            "[{\"name\":\"太岁图\", \"icon\":\"${ApiClient.apiUrl}/image/bca4ea62d9e9af01774274a8a0dc8af3-336x544.png\"}]")

        val list = JsonHelper.fromJson<List<OnLineIconBean>>(source, object : TypeToken<List<OnLineIconBean>>() {})
        // Only the first entry is used; if parsing yields null, the icon is an empty string.
        val icon = list?.firstOrNull()?.icon ?: ""
        mainBinding.vRimgUp.loadImage(icon)
        mainBinding.vRimgUp.setOnClickListener {
            // Tapping opens the same string that was loaded as the image, and does nothing when
            // the activity is gone.
            activity?.let { CalendarExt.openUrl(it, icon, true) }
        }


    }

    override fun loadLazyData() {
        super.loadLazyData()
        // Clearing first keeps repeated lazy loads from stacking several ad views in the
        // container.
        mainBinding.vFlAdView.removeAllViews()
        val mFbFullScreenAdInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM
        val mFacebookId = mFbFullScreenAdInfo.facebookId
        val googleId = mFbFullScreenAdInfo.googleId

        // VIP users get no ad, and the container stays empty.
        if (!PayUtils.isVip(context)) {
            val view = AdViewFactory.createAdView(activity, mFacebookId, googleId)
            mainBinding.vFlAdView.addView(view)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentTaisuiBinding.inflate(inflater,container,false)
        return mainBinding.root
    }
}
