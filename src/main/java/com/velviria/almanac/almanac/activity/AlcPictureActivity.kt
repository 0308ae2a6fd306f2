/*
 * Shows six image pages in a swipeable pager with a matching tab bar, opening on the page index
 * given at launch and keeping the top title in step with the selected tab. For users who are not
 * ad-free, it also loads a native ad and, five seconds later, shows it in a dialog, but only if
 * the ad has loaded by then. The dialog field is filled only by the ad's load callback, so the
 * delayed task does nothing when no ad arrived in time.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.ActivityMainBinding
import com.velviria.almanac.almanac.dialog.AdDialog
import com.velviria.almanac.almanac.fragment.AlcBaisuiImgFragment
import com.velviria.almanac.almanac.fragment.AlcChunNiuFragment
import com.velviria.almanac.almanac.fragment.AlcDimuFragment
import com.velviria.almanac.almanac.fragment.AlcDirectionFragment
import com.velviria.almanac.almanac.fragment.AlcLuckPictureFragment
import com.velviria.almanac.almanac.fragment.AlcTaisuiFragment
import com.velviria.almanac.base.adapter.ViewPager2Adapter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import ads.AdViewFactory
import oms.mmc.gmad.ad.view.base.BaseAdView

class AlcPictureActivity : BaseSuperActivity() {
    /**
     * Inflated in onCreateView; initData and initListener read it, so touching it before inflation
     * throws the lateinit exception.
     */
    private lateinit var mainBinding: ActivityMainBinding

    override fun getPresenterList(): MutableList<Any>? = null
    private val handle: Handler = Handler()
    /**
     * Stays null until the ad view reports a load, so the delayed show is skipped for ad-free
     * users and for ads that fail or load too late.
     */
    private var mDialog: AdDialog? = null
    private var mAdView: View? = null

    override fun initData() {
        val fragments = makeFragmentList()
        val adapter = ViewPager2Adapter(this, fragments)
        mainBinding.vVp2Content.adapter = adapter
        // 缓存加载
        mainBinding.vVp2Content.offscreenPageLimit = 6
        // Positions 0 to 5 must match the order in makeFragmentList; any other position would
        // leave the tab text unset.
        val tabLayoutMediator = TabLayoutMediator(mainBinding.vTabBar, mainBinding.vVp2Content) { tab, position ->
            when (position) {
                0 -> tab.text = resources.getString(R.string.alc_baisui)
                1 -> tab.text = resources.getString(R.string.alc_chunniu)
                2 -> tab.text = resources.getString(R.string.alc_dimu)
                3 -> tab.text = resources.getString(R.string.alc_fangwei)
                4 -> tab.text = resources.getString(R.string.alc_taisui)
                5 -> tab.text = resources.getString(R.string.alc_luck_img)
            }
        }
        tabLayoutMediator.attach()
        // Opens on the index passed to start, with no scroll animation; for example,
        // start(context, 3) lands on the direction page, and the default is 0.
        mainBinding.vVp2Content.setCurrentItem(getBundleValue(INTENT_ID, 0) as Int, false)

        // Dialog弹窗广告位
        val info = FbFullScreenAdInfo.NATIVE_HOME_DIALOG
        val facebookId = info.facebookId
        val googleId = info.googleId
        if (!PayUtils.isAdFree(this)) {
            mAdView = AdViewFactory.createAdView(activity, facebookId, googleId, object : BaseAdView.AdViewListener() {
                override fun onAdFailed(code: Int) {
                    super.onAdFailed(code)
                }

                override fun onCloseAd() {
                    super.onCloseAd()
                }

                // The dialog is created only here, once the ad view has loaded.
                override fun onLoadAdView() {
                    super.onLoadAdView()
                    mDialog = AdDialog()
                }
            })
        }

        // Runs after 5000 ms and returns early if the activity is finishing, so no dialog is shown
        // over a closing screen.
        handle.postDelayed({
            if (isFinishing) {
                return@postDelayed
            }
            mDialog?.mAdView = mAdView
            mDialog?.setMargin(20)
            mDialog?.show(this.supportFragmentManager, "")
        }, 5000)
    }

    override fun initListener() {
        mainBinding.vTabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {  }
            override fun onTabUnselected(tab: TabLayout.Tab?) {  }
            // Copies the chosen tab's label into the top bar title.
            override fun onTabSelected(tab: TabLayout.Tab?) { mainBinding.vTopbarTitle.setTitle("${tab?.text}") }
        })
    }

    override fun initView() { supportActionBar?.hide() }
    override fun isHideStatus(): Boolean = true
    override fun onCreateView() {
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    /**
     * List order defines page indices, which the tab labels and the launch index rely on.
     */
    fun makeFragmentList(): MutableList<Fragment> {
        val mutableListOf = mutableListOf<Fragment>()
        mutableListOf.add(AlcBaisuiImgFragment())
        mutableListOf.add(AlcChunNiuFragment())
        mutableListOf.add(AlcDimuFragment())
        mutableListOf.add(AlcDirectionFragment())
        mutableListOf.add(AlcTaisuiFragment())
        mutableListOf.add(AlcLuckPictureFragment())
        return mutableListOf
    }

    override fun onDestroy() {
        super.onDestroy()
        handle.removeMessages(0)
    }

    companion object Launcher {
        const val INTENT_ID = "intentId"
        fun start(context: Context, intentId: Int) {
            val intent = Intent(context, AlcPictureActivity::class.java)
            val bundle = Bundle().apply {
                putInt(INTENT_ID, intentId)
            }
            // The int is wrapped in a Bundle stored under "intentValueKey" rather than put
            // directly into the intent extras.
            intent.putExtra("intentValueKey", bundle)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
