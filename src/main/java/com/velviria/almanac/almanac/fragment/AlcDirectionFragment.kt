/*
 * Shows the 方位图 as one image with an ad slot below it. initView reads the JSON list stored under
 * home_baisui_fangweitu in ConfigManager, loads the first entry's icon into vRimgUp and keeps the
 * URL in imageUrl. A tap on the image then opens that URL in a preview. loadLazyData puts an ad in
 * vFlAdView only for non-VIP users.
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
import com.velviria.almanac.almanac.databinding.AlcFragmentDirectionBinding
import com.velviria.almanac.base.bean.OnLineIconBean
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import config.ConfigManager
import json.JsonHelper
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

//方位图
class AlcDirectionFragment : BaseSuperFragment() {

    private lateinit var mainBinding: AlcFragmentDirectionBinding
    /**
     * Set only by initView; the click listener reads it when the image is tapped, and a null icon
     * leaves the tap without effect.
     */
    private var imageUrl: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_direction
    }

    override fun getPresenterList(): MutableList<Any>? {
        return null;
    }

    override fun initView() {
        // The default handed over with the key is a one-entry array whose icon URL is built on
        // ApiClient.apiUrl.
        val iconListJson = ConfigManager.getInstance()
            .getValue(context,
                "home_baisui_fangweitu", "[" +
                        "{" +
                        "\"name\":\"方位图1\", " +
                        "\"icon\":\"${ApiClient.apiUrl}/image/7c4ee844c29c48a72edd674d0cc20790-1500x5748.jpg\"" +
                        "}" +
                        "]");
        val iconList: List<OnLineIconBean>? =
            JsonHelper.fromJson(iconListJson, object : TypeToken<List<OnLineIconBean>>() {})
        // Entries after the first are ignored; a null or empty parse loads no image.
        if (!iconList.isNullOrEmpty()) {
            imageUrl = iconList[0].icon
            mainBinding.vRimgUp.loadImage(imageUrl);
        }
    }

    override fun initData() {}

    override fun loadLazyData() {
        super.loadLazyData()
        // Cleared before adding so repeated lazy loads keep at most a single ad view.
        mainBinding.vFlAdView.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM
        val facebookId = adInfo.facebookId
        val googleId = adInfo.googleId
        if (!PayUtils.isVip(context)) {
            val adView = AdViewFactory.createAdView(activity, facebookId, googleId)
            mainBinding.vFlAdView.addView(adView)
        }
    }

    override fun initListener() {
        mainBinding.vRimgUp.setOnClickListener {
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
        mainBinding = AlcFragmentDirectionBinding.inflate(inflater, container, false)
        return mainBinding.root
    }
}
