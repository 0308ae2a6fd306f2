/*
 * Shows today's luck picture, or a purchase area when the picture is still locked. initData asks
 * the presenter for the lock status. The presenter answers through requestUpdateLockStatus, or
 * through requestLuckPicSuccess. Either callback hides the purchase area, loads the image and
 * keeps its url in mImageUrl. Tapping the image saves it from that url. The background is a
 * blurred copy of a bundled drawable. Each lazy load rebuilds the bottom ad slot, which stays
 * empty for VIP users.
 */
package com.velviria.almanac.almanac.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.mvp.view.LuckPicView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.MyLuckPicActivity
import com.velviria.almanac.almanac.bean.TodayLuckPicBean
import com.velviria.almanac.almanac.databinding.AlcFragmentLuckPictureBinding
import com.velviria.almanac.almanac.presenter.LuckPicPresenter
import com.velviria.almanac.base.bean.LuckListData
import com.velviria.almanac.base.ext.blurBitmap
import com.velviria.almanac.base.ext.saveToPhoto
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.base.util.ActivityUtils
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import com.velviria.almanac.util.GlideUtil
import ads.AdViewFactory
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

class AlcLuckPictureFragment : BaseSuperFragment(), LuckPicView {

    private lateinit var mainBinding: AlcFragmentLuckPictureBinding
    /**
     * Created on first use and handed to the base class through getPresenterList, which gets it
     * the presenter callbacks below.
     */
    private val mPresenter: LuckPicPresenter by lazy { LuckPicPresenter() }

    /**
     * Stays null until a callback supplies the picture; while it is null, tapping the image does
     * nothing.
     */
    private var mImageUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_luck_picture
    }

    override fun initData() {
        // The answer arrives in requestUpdateLockStatus; if the picture is still locked, the
        // purchase area stays visible.
        mPresenter.requestLockStatus()
    }

    override fun initListener() {
        mainBinding.apply {
            vStvStartPay.setOnClickListener {
                mPresenter.startPay()
            }
            vStvMyLuckPic.setOnClickListener {
                ActivityUtils.createLauncher(context, MyLuckPicActivity::class.java).launch()
            }
            // The image is saved only when the fragment is attached to an activity and a url has
            // been recorded.
            vImgLuckPic.setOnClickListener {
                activity?.let { act ->
                    mImageUrl?.let { imageUrl ->
                        act.saveToPhoto(imageUrl)
                    }
                }
            }
        }
    }

    override fun initView() {
        // The same drawable is used twice: blurred with radius 20F for vCimgBg, and unblurred for
        // vCimgbottonBg.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.alc_luck_pic_bg)
        // 背景图模糊处理
        val blurred = context.blurBitmap(bitmap, 20F)
        mainBinding.vCimgBg.setImageBitmap(blurred)
        mainBinding.vCimgbottonBg.setImageResource(R.drawable.alc_luck_pic_bg)
    }

    override fun loadLazyData() {
        super.loadLazyData()
        // Old ad views are cleared first, so repeated lazy loads never stack several ads in the
        // container.
        mainBinding.vFlAdView.removeAllViews()
        val activity = activity
        // VIP users get an empty container; everyone else gets one ad view built from the fixed
        // Facebook and Google ids.
        if (PayUtils.isVip(context)) {
            // 无广告
        } else {
            // 广告
            val facebookId = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM.facebookId
            val googleId = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM.googleId
            val adView = AdViewFactory.createAdView(activity, facebookId, googleId)
            mainBinding.vFlAdView.addView(adView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentLuckPictureBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun getPresenterList(): MutableList<Any> {
        return mutableListOf(mPresenter)
    }

    override fun requestLuckPicSuccess(data: TodayLuckPicBean) {
        mainBinding.vClBuyArea.visibility = View.GONE
        mainBinding.vImgLuckPic.visibility = View.VISIBLE
        // A missing url is passed to Glide as an empty string, but mImageUrl below keeps the raw
        // value, so saving stays off when it is null.
        val url = data?.data?.image_url ?: ""
        GlideUtil.loadImage(url, mainBinding.vImgLuckPic)

        mImageUrl = data?.data?.image_url
    }

    override fun requestUpdateLockStatus(
        isUnLock: Boolean,
        data: LuckListData?
    ) {
        // Locked status, or unlocked with null data, leaves the view as it is, with the purchase
        // area still shown.
        if(isUnLock && data != null) {
            // 解锁
            mainBinding.vClBuyArea.visibility = View.GONE
            mainBinding.vImgLuckPic.visibility = View.VISIBLE
            val url = data.image_url ?: ""
            GlideUtil.loadImage(url, mainBinding.vImgLuckPic)

            mImageUrl = data.image_url
        }
    }
}
