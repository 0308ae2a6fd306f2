/*
 * Shows the 迪木经 screen: a list of images, one per year entry, with an ad slot below it. All of the
 * work happens in loadData, which runs from loadLazyData. It sets up the RecyclerView and parses
 * the JSON list held in ConfigManager under home_baisui_dimujing into OnLineIconBean items. It
 * then gives those items to a fresh DimuRvAdapter and makes a row tap preview that row's icon.
 * initView and initData do nothing, so the list stays empty until the lazy load.
 */
package com.velviria.almanac.almanac.fragment

import ads.AdViewFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.almanac.adapter.DimuRvAdapter
import com.velviria.almanac.almanac.databinding.AlcFragmentDimuBinding
import com.velviria.almanac.base.bean.OnLineIconBean
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import config.ConfigManager
import json.JsonHelper
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

//迪木经
class AlcDimuFragment : BaseSuperFragment() {

    private lateinit var mainBinding: AlcFragmentDimuBinding
    /**
     * Replaced by a new adapter on every loadData call, so this first instance is never attached
     * to the list.
     */
    private var mDimuAdapter = DimuRvAdapter()

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_dimu;
    }

    override fun getPresenterList(): MutableList<Any>? {
        return null
    }

    override fun initView() {}

    override fun initData() {}

    override fun loadLazyData() {
        super.loadLazyData()
        loadData()
    }

    override fun initListener() {}

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mainBinding = AlcFragmentDimuBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    private fun loadData() {
        val mLManager = LinearLayoutManager(activity) //线性布局
        mainBinding.vRvDimuList.layoutManager = mLManager
        // A fresh adapter on each call means a second lazy load shows the config items once rather
        // than appending them again.
        mDimuAdapter = DimuRvAdapter()
        mainBinding.vRvDimuList.adapter = mDimuAdapter
        // The default is a two-entry array with the newest year first; the items reach the adapter
        // in the array's order.
        val iconListJson = ConfigManager.getInstance()
            .getValue(context,
                "home_baisui_dimujing", "[" +
                        "{" +
                        "\"name\":\"2025 乙巳年\"," +
                        "\"icon\":\"${ApiClient.apiUrl}/image/3d3803a053f92abddb96cd0baea2fc01-750x326.png\"" +
                        "}," +
                        "{" +
                        "\"name\":\"2024 甲辰年\"," +
                        "\"icon\":\"${ApiClient.apiUrl}/image/d920334030464b4e8384c766e2f1c98f-693x368.png\"" +
                        "}" +
                        "]");
        val iconList: List<OnLineIconBean>? =
            JsonHelper.fromJson(iconListJson, object : TypeToken<List<OnLineIconBean>>() {})
        // A null or empty parse adds nothing, so the new list stays empty.
        if (!iconList.isNullOrEmpty()) {
            mDimuAdapter.addItemList(iconList)
        }
        // The listener is set on each new adapter, since the adapter from an earlier call is
        // discarded; an item with a null icon ignores the tap.
        mDimuAdapter.setAdapterItemClick { position, clickItem, itemView ->
            clickItem.icon?.let { icon ->
                CalendarExt.previewImage(requireActivity(), icon)
            }
        }
        //广告
        mainBinding.vFlAdView.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM
        val facebookId = adInfo.facebookId
        val googleId = adInfo.googleId
        if (!PayUtils.isVip(context)) {
            val adView = AdViewFactory.createAdView(activity, facebookId, googleId)
            mainBinding.vFlAdView.addView(adView)
        }
    }


}
