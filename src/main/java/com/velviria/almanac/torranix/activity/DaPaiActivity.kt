/*
 * Shows a compass screen and runs a one-tap "ying" sequence that adds 25 to a daily caiYunNum
 * percentage. initViews connects the compass to sensor readings and almanac data, and also sets up
 * the two tab buttons and the bottom ad list. A tap on ivYing calls startYing, which checks
 * today's use count against the allowance set in onResume. When the allowance is used up it asks
 * for payment. Otherwise it saves the new counts and starts a chain of door, duilian, gold and
 * number animations. Counts and the percentage persist in KeyValueStore and reset when the last
 * use was not today.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import analytics.Analytics
import billing.PayCallback
import app.almanac.bezier.ImageFlipper
import calendar.isToday
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.BottomAdAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityDapaiBinding
import com.velviria.almanac.torranix.view.PictureScrollView
import com.velviria.almanac.torranix.view.gold.GoldBloomView
import com.velviria.almanac.torranix.vm.CaiShenViewModel
import com.velviria.almanac.torranix.vm.DaPaiViewModel
import com.velviria.almanac.util.res.ModeUtil
import kotlin.math.sin
import oms.mmc.repository.dto.model.AdContentModel
import storage.KeyValueStore
import app.vip.VipManager

class DaPaiActivity : BindingBaseUI<SlgActivityDapaiBinding>() {

    /**
     * Posts the delayed start of the gold and duilian animations, and onDestroy clears it.
     */
    private val handler = AnimHandler(Looper.getMainLooper())

    /**
     * Holds tvNum's original position, saved before the exit animation so resetAnim can put it
     * back.
     */
    private var numX: Float = 0F
    private var numY: Float = 0F

    private var isAniming = false //是否在动画中
    /**
     * Lets setTextNumAnim start only once per gold animation, because the gold progress callback
     * keeps firing past 70.
     */
    private var isNumAniming = false //是否在动画中
    /**
     * Set on payment success so that the re-entered startYing skips the allowance check. It is
     * cleared when the number exit animation ends.
     */
    private var isPayYing = false //是否点击过一次支付赢

    /**
     * Holds the number of uses recorded today, reloaded from storage by startYing. It is 0 when
     * the stored timestamp is from another day.
     */
    private var yingCount = 0
    /**
     * Recomputed in onResume as 3, 2 or 1.
     */
    private var usableYingCount = 1 //可用的赢 数目
    /**
     * Holds the percentage shown in tvAddCaiYun. It grows by 25 per use and is reset to 0 on a new
     * day.
     */
    private var caiYunNum = 0

    private val caiShenViewModel: CaiShenViewModel by viewModels()
    private val viewModel: DaPaiViewModel by viewModels()
    private val compassSensorManager: CompassSensorManager by lazy {
        CompassSensorManager(this)
    }

    override fun initBinding(binding: SlgActivityDapaiBinding) {

    }

    override fun initViews() {
        Analytics.logEvent(this, "V221_caiwei_show")
        // Clears the stored percentage first if the last use was on an earlier day, so the label
        // starts from today's value.
        resetCaiYunNum()

        viewBinding.apply {

            // The compass can only be sized after the root has a width, so sizing waits for
            // layout.
            root.viewTreeObserver.addOnGlobalLayoutListener(CompassSizeListener(root, this))
            compassView.setIsNeedHandleTouchEvent(false)
            compassView.setOpenBaseLine(false)

            ivBack.setOnClick {
                onBackPressed()
            }
            tvAddCaiYun.text = getString(R.string.slg_add_caiyun, "$caiYunNum%")

            ivRightDoor.setImageBitmap(
                ImageFlipper.loadMirroredBitmap(
                    resources,
                    R.drawable.slg_icon_door
                )
            )

            // Each almanac update reapplies the value viewModel.getFangWei derives from it and
            // refreshes the tvTodayCaiWei text.
            viewModel.almanacData.observe(this@DaPaiActivity) {
                compassView.setFangWei(viewModel.getFangWei(it))
                compassView.setFangWeiEnable(true)
                compassView.setCompassMode(4)

                tvTodayCaiWei.text = getString(R.string.slg_today_caiwei, it.caishenfwStr)
            }
            viewModel.getCurrentDate()

            tvAddCaiYun.text = getString(R.string.slg_add_caiyun, caiYunNum.toString() + "%")
            // Starts ivLeft, ivRight, ivCaiShen and ivGold dimmed at 0.6, and the door animation
            // later restores them.
            setViewAlpha(true)

            ivYing.setOnClickListener {
                startYing()
            }


            // Roll and pitch arrive in degrees and are turned into sines, so a 30° roll gives 0.5.
            // They are passed in the order roll, pitch.
            compassSensorManager.setOnSensorChangeListener { direction, pitch, roll ->
                val inclineTemp =
                    doubleArrayOf(sin(Math.toRadians(roll.toDouble())), sin(Math.toRadians(pitch.toDouble())))
                compassView.updateOrientation(direction, inclineTemp)
            }

            // MaJiang is the default tab. Each tab swaps the compass cover image and the title,
            // and logs its index as the event label.
            btnMaJiang.isSelected = true
            btnDaPai.isSelected = false
            btnDaPai.setOnClickListener {
                Analytics.logEventWithLabel(this@DaPaiActivity, "V221_caiwei_tab_click", "1")
                btnMaJiang.isSelected = false
                btnDaPai.isSelected = true
                compassView.setCoverImage(R.drawable.slg_img_dapai)
                ivTitle.setImageResource(R.drawable.slg_icon_dapai_title)
            }
            btnMaJiang.setOnClickListener {
                Analytics.logEventWithLabel(this@DaPaiActivity, "V221_caiwei_tab_click", "0")
                btnMaJiang.isSelected = true
                btnDaPai.isSelected = false
                compassView.setCoverImage(R.drawable.slg_img_majiang)
                ivTitle.setImageResource(R.drawable.slg_icon_majiang_title)
            }

            rvBottom.addItemDecoration(GridDecoration().setSizeDp(0f, 10f))
            val mBottomAdAdapter = BottomAdAdapter()
            rvBottom.adapter = mBottomAdAdapter
            caiShenViewModel.loadPageData()
            // Null data or a null ad list still resets the adapter, with an empty list.
            caiShenViewModel.pageBottomData.observe(this@DaPaiActivity) {
                val adList: ArrayList<AdContentModel> = ArrayList()
                if (it != null) {
                    val ads = it.adList
                    if (ads != null) {
                        for (ad in ads) {
                            adList.add(ad)
                        }
                    }
                }
                mBottomAdAdapter.resetNotify(adList)
            }
        }

    }

    override fun onBackPressed() {
        // Back is ignored only while both flags are set.
        if (isNumAniming && isAniming) {
            return
        }
        super.onBackPressed()
    }

    private fun startYing() {

        Analytics.logEvent(this, "V221_caishen_click")
        // Reloads the day's state from storage so the check below uses persisted values. A use
        // recorded on another day counts as 0.
        resetCaiYunNum()
        val keyValue = KeyValueStore
        val lastYingTime = keyValue.getLong("key_yingcaishen_time", 0L)
        caiYunNum = keyValue.getInt("key_caiyun_num", 0)
        yingCount = if (lastYingTime.isToday) {
            keyValue.getInt("key_yingcaishen_count", 0)
        } else {
            0
        }

        // Once today's uses reach the allowance, payment is requested instead. On success
        // isPayYing is set and startYing runs again, passing this check. Cancel and failure do
        // nothing.
        if (yingCount >= usableYingCount && !isPayYing) {
            caiShenViewModel.payCaiShen(this, object : PayCallback {
                override fun onCancel() {}
                override fun onFail(message: String?) {}
                override fun onSuccess(action: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
                    ToastUtils.showToast(this@DaPaiActivity, "支付成功")
                    isPayYing = true
                    startYing()
                }
            })
            return
        }
        // Counts are persisted before any animation starts.
        saveYing()

        //执行押宝动画
        isAniming = true //标记动画执行中
        viewBinding.ivTitle.visibility = View.INVISIBLE
        viewBinding.tvAddCaiYun.visibility = View.INVISIBLE
        viewBinding.tvTodayCaiWei.visibility = View.INVISIBLE

        val btnAnimation = AnimationUtils.loadAnimation(this, R.anim.slg_btn_click_anim)
        viewBinding.ivYing.startAnimation(btnAnimation)

        viewBinding.clCaiShen.visibility = View.VISIBLE
        viewBinding.clCompass.visibility = View.INVISIBLE

        viewBinding.ivLeftDoor.visibility = View.VISIBLE
        viewBinding.ivRightDoor.visibility = View.VISIBLE

        viewBinding.ivLeft.viewTreeObserver.addOnGlobalLayoutListener(LeftViewLayoutListener(viewBinding.ivLeft, this))

        // Whenever the door progress value is above 70 the dimmed images return to full opacity.
        // Repeated calls only set the same alpha again.
        caiShenViewModel.doDoorAnim(viewBinding.ivLeftDoor, viewBinding.ivRightDoor) {
            if (it > 70) {
                setViewAlpha(false)
            }
        }

        // After 1000 ms the gold and duilian animations start together. onDestroy removes this if
        // it is still pending.
        handler.postDelayed({
            doGoldAnim()
            duilianAnim() //对联动画
        }, 1000)
    }

    private fun duilianAnim() {
        // Only ivLeft gets a listener, and its onOpen starts the gold flow images.
        viewBinding.ivLeft.startScroll()
        viewBinding.ivRight.startScroll()
        viewBinding.ivLeft.setObserver(object : PictureScrollView.PictureScrollListener {
            override fun onProgress(offset: Float) {

            }

            override fun onOpen() {

                showGoldFlowAnim() //显示金币流动动画
            }
        })
    }

    private fun setViewAlpha(alpha: Boolean) {
        // true dims to 0.6, and false restores full opacity.
        val viewAlpha = if (alpha) 0.6F else 1f

        viewBinding.ivLeft.alpha = viewAlpha
        viewBinding.ivRight.alpha = viewAlpha
        viewBinding.ivCaiShen.alpha = viewAlpha
        viewBinding.ivGold.alpha = viewAlpha
    }

    private fun saveYing() {
        // For example, two uses in one day store 50.
        caiYunNum += 25
        KeyValueStore.putInt("key_caiyun_num", caiYunNum)

        // After the increment the stored count is clamped by status. A non-VIP going from 1 to 2
        // is set back to 1. A VIP going from 2 to 3 is set back to 2 unless key_vip_time is today,
        // in which case it stays at 3. A count above 2 that meets neither condition stays as
        // incremented.
        yingCount++

        if (yingCount > 2) {
            if (ModeUtil.readLong(AlmanacApplication.getAppContext(), "key_vip_time", 0L).isToday) {
                yingCount = 3
            } else if (VipManager.isVip) {
                yingCount = 2
            }
        }
        if (yingCount == 2) {
            if (!(VipManager.isVip)) {
                yingCount = 1
            }
        }

        KeyValueStore.putInt("key_yingcaishen_count", yingCount)
        // This timestamp is what resetCaiYunNum and startYing test with isToday.
        KeyValueStore.putLong("key_yingcaishen_time", System.currentTimeMillis())
    }

    private fun doGoldAnim() {
        // Clearing the flag lets setTextNumAnim start once for this round.
        isNumAniming = false

        viewBinding.gbvGold.visibility = View.VISIBLE
        viewBinding.gbvGold.start(object : GoldBloomView.ProgressCallback {
            override fun onProgress(progress: Int) {
                // This runs on every progress update, so the guard in setTextNumAnim keeps only
                // the first call past 70.
                if (progress > 70) {
                    setTextNumAnim()
                }
            }

            override fun onFinish() {
                viewBinding.gbvGold.stop()
            }
        })
    }

    private fun doNumExitAnim() {
        numX = viewBinding.tvNum.x
        numY = viewBinding.tvNum.y

        // The target is left of tvAddCaiYun by the width of tvNum's text, measured with
        // tvAddCaiYun's paint, and two label heights above it. The number shrinks to 0.1 while
        // moving there.
        val translateX = viewBinding.tvAddCaiYun.x - viewBinding.tvAddCaiYun.paint.measureText(viewBinding.tvNum.text.toString())
        val translateY = viewBinding.tvAddCaiYun.y - viewBinding.tvAddCaiYun.height * 2

        val translateXAnim = ObjectAnimator.ofFloat(viewBinding.tvNum, "x", translateX)
        val translateYAnim = ObjectAnimator.ofFloat(viewBinding.tvNum, "y", translateY)
        val scaleXAnim = ObjectAnimator.ofFloat(viewBinding.tvNum, "scaleX", 1f, 0.1f)
        val scaleYAnim = ObjectAnimator.ofFloat(viewBinding.tvNum, "scaleY", 1f, 0.1f)

        translateXAnim.interpolator = AccelerateInterpolator(2f)
        translateYAnim.interpolator = AccelerateInterpolator(2f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 800
        animatorSet.playTogether(translateXAnim, translateYAnim, scaleXAnim, scaleYAnim)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Ends the sequence. It hides the number and the clCaiShen layer, shows the compass
            // again, restores tvNum for the next round and shows the new total.
            override fun onAnimationEnd(animation: Animator) {
                isNumAniming = false
                isPayYing = false //结束作废
                viewBinding.tvNum.visibility = View.GONE
                viewBinding.clCaiShen.visibility = View.GONE
                viewBinding.clCompass.visibility = View.VISIBLE

                resetAnim()
                viewBinding.tvAddCaiYun.text = getString(R.string.slg_add_caiyun, "+$caiYunNum%")
            }
        })

        animatorSet.start()
    }

    private fun resetAnim() {
        // Undoes the position and scale changes made by doNumExitAnim so the next round starts
        // from the same spot.
        viewBinding.tvNum.x = numX
        viewBinding.tvNum.y = numY
        viewBinding.tvNum.scaleX = 1F
        viewBinding.tvNum.scaleY = 1F
    }

    private fun resetCaiYunNum() {
        val keyValue = KeyValueStore
        val lastYingTime = keyValue.getLong("key_yingcaishen_time", 0L)
        // If the last use was not today, the stored percentage is zeroed before it is read back.
        if (!lastYingTime.isToday) {
            KeyValueStore.putInt("key_caiyun_num", 0)
        }
        caiYunNum = keyValue.getInt("key_caiyun_num", 0)
    }

    private fun showGoldFlowAnim() {
        viewBinding.ivLeftFlow.visibility = View.VISIBLE
        viewBinding.ivRightFlow.visibility = View.VISIBLE
        viewBinding.ivLeftFlow.startFlow()
        viewBinding.ivRightFlow.startFlow()
    }

    private fun setTextNumAnim() {
        if (isNumAniming) return
        isNumAniming = true

        viewBinding.tvNum.visibility = View.VISIBLE
        // Counts from 1 to 25 over 2000 ms with an accelerating curve, and the end handler sets
        // "+25%" explicitly.
        val valueAnimator = ValueAnimator.ofInt(1, 25)
        valueAnimator.addUpdateListener {
            val s = it.animatedValue as Int
            viewBinding.tvNum.text = "+$s%"
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Shows the header views hidden at the start of startYing, then begins the exit
            // animation.
            override fun onAnimationEnd(animation: Animator) {
                viewBinding.tvNum.text = "+25%"
                viewBinding.ivTitle.visibility = View.VISIBLE
                viewBinding.tvAddCaiYun.visibility = View.VISIBLE
                viewBinding.tvTodayCaiWei.visibility = View.VISIBLE
                doNumExitAnim()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        valueAnimator.repeatCount = 0
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.duration = 2000
        valueAnimator.start()
    }

    override fun onResume() {
        super.onResume()
        // The allowance is 3 if key_vip_time is today, otherwise 2 for a VIP and 1 for everyone
        // else. It is recomputed on each resume so a status change takes effect on return.
        this.usableYingCount = if (ModeUtil.readLong(AlmanacApplication.getAppContext(), "key_vip_time", 0L).isToday) {
            3
        } else {
            if (VipManager.isVip) {
                2
            } else {
                1
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed animation start so it cannot run after destruction, then stops
        // the flow and gold animations.
        handler.removeCallbacksAndMessages(null)
        viewBinding.ivLeftFlow.stopFlow()
        viewBinding.ivRightFlow.stopFlow()
        viewBinding.gbvGold.stop()
    }
}
