/*
 * Shows a paid-membership page with a selectable product list, two buy buttons, an optional
 * looping video and a page list, and closes itself once a success broadcast arrives. The launch
 * extra "FROM" picks the path: 0 logs a page-view event, any other value plays a trial hint
 * animation and shows a retention dialog when leaving. Every purchase request shows a loading
 * dialog that is dismissed only by a PaySuccessEvent from EventBus. EventBus is registered in
 * initBinding and the local broadcast receiver in initViews, and both are released in onDestroy.
 */
package com.velviria.almanac.fate.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.event.PaySuccessEvent
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.adapter.BaziVipProductBinder
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.fate.databinding.FateActivityBaziVipBinding
import com.velviria.almanac.fate.dialog.TryVipTipDialog
import com.velviria.almanac.fate.viewModel.FateVIPViewModel
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.AlmanacRemoteConfig
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.widget.WidgetPositionListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import web.WebHelper
import analytics.Analytics
import app.vip.VipManager
import de.greenrobot.event.EventBus

/**
 * 八字VIP开通页
 */
class BaziVIPActivity : BindingBaseUI<FateActivityBaziVipBinding>() {

    /**
     * Scoped to this activity through viewModels(). It supplies pay points, page data, the
     * selected product, the retention-dialog product and the load state that drives the bottom
     * bar.
     */
    private val viewModel: FateVIPViewModel by viewModels()

    /**
     * vip保留提示弹窗
     */
    private var vipKeepDialog: TryVipTipDialog? = null

    /**
     * 广播监听
     */
    private var mBro: BroadcastReceiver? = null

    //0：普通入口，1：试用入口
    private var from = 0

    /**
     * Puts the state view into loading, then asks the view model for pay points and page data. The
     * state view's retry button calls this again.
     */
    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        viewModel.getPayPoints(this)
        viewModel.loadPageData()
    }

    /**
     * 加载视频地址
     */
    private fun loadVideo(vUrl: String) {
        viewBinding.videoPlayer.setUp(vUrl, true, "")
        // Touch gestures and orientation handling are turned off and looping is on, so the clip
        // plays as a background the user cannot seek or rotate.
        viewBinding.videoPlayer.setIsTouchWiget(false)
        viewBinding.videoPlayer.setNeedOrientationUtils(false)
        viewBinding.videoPlayer.setLooping(true)
        viewBinding.videoPlayer.startPlayLogic()

        // Only two callbacks act. A play error hides the player, and a prepared clip reveals
        // cardView. That cardView visibility later decides whether onPause and onResume touch the
        // player.
        viewBinding.videoPlayer.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onComplete(url: String?, vararg objects: Any?) {
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                viewBinding.videoPlayer.visibility = View.GONE
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                viewBinding.cardView.visibility = View.VISIBLE
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
            }
        })
    }

    /**
     * 展示VIP挽留弹窗
     */
    private fun showKeepVipDialog() {
        Analytics.onEvent(this, "V614_welcome_yunshi_pop_show")
        // Any earlier dialog is dismissed before it is replaced, so repeated back presses never
        // stack retention dialogs.
        vipKeepDialog?.dismiss()
        vipKeepDialog = TryVipTipDialog.newInstance(
            viewModel.tipVIPProduct
        )
        vipKeepDialog?.onBtnClickListener = object : TryVipTipDialog.OnBtnClickListener {
            override fun onButtonClick() {
                // The loading dialog stays up until onEventMainThread receives a PaySuccessEvent.
                showLoadingDialog()
                Analytics.onEvent(this@BaziVIPActivity, "V614_welcome_yunshi_pop_click")
                viewModel.goVipPay(this@BaziVIPActivity)
            }
        }
        vipKeepDialog?.showNow(supportFragmentManager)
    }

    /**
     * 试用入口的提示动画
     */
    private fun showTryVipAnim() {
        viewBinding.clAnim.visibility = View.VISIBLE
        viewBinding.switchAnimView.setChecked(true)

        // Keeps the SVGA's last frame on screen after playback stops instead of clearing it.
        viewBinding.ivStar.clearsAfterStop = false
        viewBinding.ivStar.loadSvga("fate_switch_star.svga")

        viewBinding.tvTips1.visibility = View.VISIBLE
        viewBinding.tvTips2.visibility = View.VISIBLE
        viewBinding.tvTips3.visibility = View.VISIBLE

        // Three animators run together, so the whole set lasts as long as the longest one, 1000
        // ms.
        val alphaAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener {
                val value = it.animatedValue as Float
                viewBinding.tvTips1.alpha = value
                viewBinding.tvTips2.alpha = value
                viewBinding.tvTips3.alpha = value
            }
        }
        // The value runs from 1 down to 0, so the tips start shifted upward and slide back into
        // place. With a tvTips2 height of 40 px, tvTips1 starts at -20, tvTips2 at -40 and tvTips3
        // at -80 times its own height ratio, and all end at 0.
        val translationAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 1000
            addUpdateListener {
                val value = it.animatedValue as Float
                viewBinding.tvTips1.translationY = -viewBinding.tvTips2.height * value / 2f
                viewBinding.tvTips2.translationY = -viewBinding.tvTips2.height * value
                viewBinding.tvTips3.translationY = -viewBinding.tvTips3.height * value * 2f
            }
        }
        val scaleAnim = ValueAnimator.ofFloat(0.5f, 1f).apply {
            duration = 600
            addUpdateListener {
                val value = it.animatedValue as Float
                viewBinding.tvTips1.scaleY = value
                viewBinding.tvTips2.scaleY = value
                viewBinding.tvTips3.scaleY = value
            }
        }

        AnimatorSet().apply {
            playTogether(alphaAnim, translationAnim, scaleAnim)
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The overlay stays visible for 1200 ms after the set ends, about 2.2 s after it
                // starts.
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.tvTips1.postDelayed({
                        viewBinding.clAnim.visibility = View.GONE
                    }, 1200)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    override fun initViews() {
        // Any value other than 0 takes the trial path here and in onBackPressed.
        from = intent.getIntExtra("FROM", 0)

        if (from == 0) {
            Analytics.onEvent(this, "V596_bazi_buy_show")
        } else {
            showTryVipAnim()
        }
        // When the success broadcast arrives, the page shows a toast and then closes itself.
        mBro = this.registerLocalBroadcast(listOf("com.velviria.almanac.fate.success")) { _, _ ->
            ToastUtils.show(getString(R.string.base_vip_open_success))
            finish()
        }

        // The top bar's start icon goes through onBackPressed, so trial users get the retention
        // dialog there too.
        viewBinding.topView.setTopViewListener(object : WidgetPositionListener {
            override fun onClickStartPosition() {
                onBackPressed()
            }
        })

        val bzVipVideoLink = AlmanacRemoteConfig.getBaziVipVideoLink()
        // The player is only set up for a non-blank link that starts with "http". Otherwise
        // cardView keeps its layout visibility and the pause and resume calls are skipped.
        if (bzVipVideoLink.isNotBlank() && bzVipVideoLink.startsWith("http")) {
            loadVideo(bzVipVideoLink)
        }

        viewBinding.tvVipPrivacy.setOnClick {
            // The current language tag is appended as a query parameter.
            WebHelper.openUrl("https://protocol.example/bazirights.html?lang=" + PrayApi.getLangTag())
        }
        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }
        // Both buy buttons run the same pay flow on whatever product the view model holds.
        viewBinding.btnBuy.setOnClick {
            showLoadingDialog()
            viewModel.goVipPay(this@BaziVIPActivity)
        }
        viewBinding.btnBuy2.setOnClick {
            showLoadingDialog()
            viewModel.goVipPay(this@BaziVIPActivity)
        }
        viewBinding.tvManageSub.setOnClick {
            WebHelper.openUrl("https://support.google.com/googleplay/answer/2476088")
        }
        loadData()
        // Hides the bottom bar with the buy buttons only in the ERROR state. Loading, success and
        // any other state show it.
        viewModel.pullState.observe(this) {
            viewBinding.llBottom.visibility = if (it.loadingState == LoadingState.ERROR) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * 监听返回键事件
     */
    override fun onBackPressed() {
        // Only a trial-entry user who is not yet a member is held back with the retention dialog.
        // Everyone else leaves normally.
        if (VipManager.isVip || from == 0) {
            super.onBackPressed()
        } else {
            showKeepVipDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared before release so that late player events cannot reach
        // viewBinding. releaseAllVideos also frees the shared player manager.
        viewBinding.videoPlayer.setVideoAllCallBack(null)
        viewBinding.videoPlayer.release()
        GSYVideoManager.releaseAllVideos()
        // Pairs with the register call in initBinding.
        EventBus.getDefault().unregister(this)
        unregisterLocalBroadcast(mBro)
    }

    /**
     * greenrobot EventBus finds this handler by its onEventMainThread name and calls it on the
     * main thread.
     */
    fun onEventMainThread(e: PaySuccessEvent) {
        dismissLoadingDialog()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume only when onPrepared has revealed cardView, that is, when a clip
        // actually loaded.
        if (viewBinding.cardView.visibility == View.VISIBLE) {
            viewBinding.videoPlayer.onVideoPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewBinding.cardView.visibility == View.VISIBLE) {
            viewBinding.videoPlayer.onVideoResume()
        }
    }

    override fun initBinding(binding: FateActivityBaziVipBinding) {
        // Registers for PaySuccessEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        val productAdapter = BaseMultiTypeAdapter().apply {
            // A click stores the product as the selection. An item counts as selected when its
            // pay_point equals the selected one's, so products sharing a pay_point highlight
            // together and a null selection highlights none.
            register(FateVIPProduct::class.java, BaziVipProductBinder(object : BaziVipProductBinder.ProductSelectListener {
                override fun onItemClick(data: FateVIPProduct) {
                    viewModel.selectProduct.value = data
                }

                override fun isItemSelected(data: FateVIPProduct): Boolean {
                    return viewModel.selectProduct.value?.pay_point == data.pay_point
                }
            }))
        }
        binding.vm = viewModel
        binding.productAdapter = productAdapter
        // The page list is built from an empty multi-type adapter wrapped by createBlockAdapter.
        binding.pageAdapter = createBlockAdapter(this, BaseMultiTypeAdapter())
    }

    companion object {

        /**
         * 打开八字VIP页
         * @param from 0：普通入口，1：试用
         */
        fun start(mContext: Context?, from: Int = 0) {
            val intent = Intent(mContext, BaziVIPActivity::class.java).apply {
                putExtra("FROM", from)
                // Starting from a non-Activity context requires a new task. With a null context
                // the intent is built but nothing is started.
                if (mContext !is Activity) {
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            mContext?.startActivity(intent)
        }
    }
}
