/*
 * Shows the 春牛图 as one image with an ad slot below it. initView reads a JSON list of
 * OnLineIconBean from ConfigManager under the key home_baisui_chunniu, loads the first entry's
 * icon into vRimg and keeps its URL in imageUrl. initListener makes a tap on the image open that
 * URL in a preview. loadLazyData fills the ad slot only for non-VIP users.
 */
package com.velviria.almanac.almanac.fragment

import ads.AdViewFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.almanac.databinding.AlcFragmentChunniuBinding
import com.velviria.almanac.base.bean.OnLineIconBean
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import config.ConfigManager
import json.JsonHelper
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

//春牛图
class AlcChunNiuFragment : BaseSuperFragment() {

    private lateinit var mainBinding: AlcFragmentChunniuBinding
    /**
     * Read at tap time, not when the listener is set up, so a tap uses whatever initView stored; a
     * null icon in the config makes a tap do nothing.
     */
    private var imageUrl: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_chunniu;
    }

    override fun getPresenterList(): MutableList<Any>? {
        return null;
    }

    override fun initView() {
        // The built string is the default handed over with the key: a one-entry array whose icon
        // URL sits under ApiClient.apiUrl.
        val iconListJson = ConfigManager.getInstance()
            .getValue(context,
                "home_baisui_chunniu", "[" +
                        "{" +
                        "\"name\":\"春牛图\"," +
                        "\"icon\":\"${ApiClient.apiUrl}/image/b990a9ac47b00f36cc41b6543d102c57-1500x5722.jpg\"" +
                        " } " +
                        "]");
        val iconList: List<OnLineIconBean>? =
            JsonHelper.fromJson(iconListJson, object : TypeToken<List<OnLineIconBean>>() {})
        // Only the first entry is used; on a null or empty parse imageUrl keeps its starting value
        // and no image is loaded.
        if (!iconList.isNullOrEmpty()) {
            imageUrl = iconList[0].icon
            mainBinding.vRimg.loadImage(imageUrl)
        }
    }

    override fun initData() {}

    override fun loadLazyData() {
        super.loadLazyData()
        // Cleared first so each lazy load leaves at most one ad view, and none for a VIP user.
        mainBinding.vLlAdBox.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM
        val facebookId = adInfo.facebookId
        val googleId = adInfo.googleId
        if (!PayUtils.isVip(context)) {
            val adView = AdViewFactory.createAdView(activity, facebookId, googleId)
            mainBinding.vLlAdBox.addView(adView)
        }
    }

    override fun initListener() {
        mainBinding.vRimg.setOnClickListener {
            imageUrl?.let { url ->
                CalendarExt.previewImage(requireActivity(), url)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mainBinding = AlcFragmentChunniuBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onResume() {
        super.onResume()
    }
}
