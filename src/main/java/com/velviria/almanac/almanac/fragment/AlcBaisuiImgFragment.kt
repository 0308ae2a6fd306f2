/*
 * Shows the 百岁图 screen: a RecyclerView of BaisuiBean rows under a year title, with an ad slot
 * below it. initView connects the list to mBaisuiAdapter. loadLazyData fills the ad slot and the
 * title, then asks BaisuiPresenter for rows for the chosen year. The presenter reports back
 * through requestBaisuiSuccess, which hands the rows to the adapter. mainBinding is only set in
 * onCreateView, so every other view callback must run after it.
 */
package com.velviria.almanac.almanac.fragment

import ads.AdViewFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.BaisuiRvAdapter
import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.almanac.databinding.AlcFragmentImageBinding
import com.velviria.almanac.almanac.presenter.BaisuiPresenter
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import com.velviria.almanac.util.res.AlmanacTextHelper
import app.mvp.view.BaisuiView
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import java.util.ArrayList
import java.util.Calendar

//百岁图
class AlcBaisuiImgFragment : BaseSuperFragment(), BaisuiView {

    private lateinit var mainBinding: AlcFragmentImageBinding
    /**
     * Created on first use; getPresenterList returns this same instance, and loadLazyData calls
     * requestBaisui on it.
     */
    private val mPresenter by lazy { BaisuiPresenter() }
    private var mIsFirstTimeToLoad: Boolean = true //第一次加载
    private var mDataList: MutableList<BaisuiBean> = ArrayList()
    private var mBaisuiAdapter = BaisuiRvAdapter()
    private val calendar = Calendar.getInstance()
    private var index: Int = 0 //外面的调用次数

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_image;
    }

    override fun getPresenterList(): MutableList<Any>? {
        return mutableListOf(mPresenter)
    }

    override fun initView() {
        mBaisuiAdapter.addItemList(mDataList)
        val baisuiLayoutManager = LinearLayoutManager(activity)
        // A LinearLayoutManager built from the activity lays the rows out vertically, one per
        // line.
        mainBinding.vRvImageList.layoutManager = baisuiLayoutManager
        mainBinding.vRvImageList.adapter = mBaisuiAdapter
    }

    override fun initData() {}

    override fun loadLazyData() {
        super.loadLazyData()

        //广告
        mainBinding.vFlAdView.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM
        val facebookId = adInfo.facebookId
        val googleId = adInfo.googleId
        if (!PayUtils.isVip(context)) {
            val adView = AdViewFactory.createAdView(activity, facebookId, googleId)
            mainBinding.vFlAdView.addView(adView)
        }

        //标题
        val nowNintCal = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so month >= DECEMBER holds only in December (value 11). In
        // that case the year moves on by one: on a December day of 2024 the title and the request
        // both use 2025, while in November they use 2024.
        val month = nowNintCal.get(Calendar.MONTH)
        if (month >= Calendar.DECEMBER) {
            nowNintCal.add(Calendar.YEAR, 1)
        }
        mainBinding.vStvTitle.text =
            String.format(getString(R.string.alc_baisui_str), nowNintCal.get(Calendar.YEAR))

        // The same shifted calendar is passed on, so the rows requested belong to the year shown
        // in the title.
        mPresenter.requestBaisui(nowNintCal)
    }

    override fun initListener() {}

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned root view itself.
        mainBinding = AlcFragmentImageBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    /**
     * Each result replaces the items shown before, so a reload after the view is rebuilt shows
     * each year once.
     */
    override fun requestBaisuiSuccess(mList: List<BaisuiBean>) {
        mBaisuiAdapter.addItemIfEmpty(mList)
    }

    private fun foundYear() {
        if (index > 9) {
            return
        } else {
            //计算日历
            val time = 2021 - index * 12
            val ageNumber = index * 12
            calendar.set(time, Calendar.APRIL, 1) // 设置为该年4月1日进行计算
            val almanacData = AlmanacCalculator.getAlmanacData(context, calendar)
            val nianGanZhi = AlmanacTextHelper.replaceHashWithSpace(almanacData.cyclicalYearStr)
            mDataList.add(
                BaisuiBean(
                    if (ageNumber == 0) 1 else ageNumber,
                    time,
                    nianGanZhi,
                    "牛"
                )
            )
            index++
            foundYear()
        }
    }
}
