/*
 * Runs a daily blessing screen where each permitted tap adds 25 percent to a stored fortune figure
 * and plays a chain of door, gold, counting-number and couplet animations. The day's percentage,
 * count and last blessing time live in KeyValueStore: resetCaiYunNum reloads them and clears them
 * when the last blessing was not today, and saveYing writes them before each animation starts.
 * startYing compares the day's count with the allowance set in onResume; if the allowance is used
 * up it starts a payment, and a successful payment calls startYing again. The animations run in
 * the order doGoldAnim, setTextNumAnim, doNumExitAnim, and the last one clears the busy flags and
 * shows the repeat dialog, or defers it to onResume if state is already saved.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils

import androidx.activity.viewModels

import billing.PayCallback

import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.BottomAdAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityCaishenBinding
import com.velviria.almanac.torranix.dialog.YingCaiShenDialog
import com.velviria.almanac.torranix.view.PictureScrollView
import com.velviria.almanac.torranix.view.gold.GoldBloomView
import com.velviria.almanac.torranix.vm.CaiShenViewModel
import com.velviria.almanac.util.res.ModeUtil

import app.almanac.bezier.ImageFlipper
import app.vip.VipManager
import analytics.Analytics
import calendar.CalendarUtils
import storage.KeyValueStore

import oms.mmc.repository.dto.model.AdContentModel

import java.util.Calendar

class CaiShenActivity : BindingBaseUI<SlgActivityCaishenBinding>() {

    /**
     * True from a permitted tap until the number's exit animation ends, and onBackPressed ignores
     * back presses while it is set.
     */
    private var isAniming = false
    /**
     * Guards setTextNumAnim so the repeated gold progress callbacks above 70 start the count only
     * once; doGoldAnim clears it at the start of each run.
     */
    private var isNumAniming = false
    /**
     * Set when a payment succeeds so the next startYing passes the allowance check, and cleared
     * when the exit animation ends, so one payment buys one blessing.
     */
    private var isPayYing = false
    /**
     * Records that the repeat dialog could not be shown because state was already saved; onResume
     * shows it and clears the flag.
     */
    private var pendingAgainDialog = false
    /**
     * Today's percentage, raised by 25 for every blessing, so three blessings in one day give 75.
     */
    private var caiYunNum = 0
    /**
     * Blessings counted today, reloaded by resetCaiYunNum and held at the allowance ceiling by
     * saveYing.
     */
    private var yingCount = 0
    /**
     * Free blessings per day, recomputed in onResume: 3 when key_vip_time is today, 2 for a VIP,
     * otherwise 1.
     */
    private var usableYingCount = 1
    /**
     * Starting position of tvNum, saved before the exit animation moves it so that resetAnim can
     * put it back.
     */
    private var numX = 0f
    private var numY = 0f
    private val viewModel by viewModels<CaiShenViewModel>()
    /**
     * Posts the delayed gold and couplet start in startYing; onDestroy clears it so that post
     * cannot run after the screen is destroyed.
     */
    private val handler = MainHandler(Looper.getMainLooper())

    private class MainHandler(looper: Looper) : Handler(looper)

    // Once laid out, shows the couplets fully unrolled for a blessing already made today
    private class ScrollProgressListener(
        private val ivLeft: View,
        private val activity: CaiShenActivity,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Global layout can fire before the couplet has a size, so the listener stays attached
            // until a positive height appears and then removes itself so it runs only once.
            if (ivLeft.height > 0) {
                activity.showGoldFlowAnim()
                activity.viewBinding.ivLeft.progress = 100f
                activity.viewBinding.ivRight.progress = 100f
                ivLeft.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    override fun initBinding(binding: SlgActivityCaishenBinding) {}

    override fun initViews() {
        Analytics.onEvent(this, "V221_caishen_show")
        viewModel.loadPageData()
        resetCaiYunNum()
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        // Today's wealth-direction text comes from the almanac for the current date.
        val almanacData = AlmanacCalculator.getAlmanacData(this, Calendar.getInstance())
        viewBinding.tvTodayCaiWei.text = getString(R.string.slg_today_caiwei, almanacData.caishenfwStr)
        // The right door shows the same image as the left door, mirrored.
        viewBinding.ivRightDoor.setImageBitmap(ImageFlipper.loadMirroredBitmap(resources, R.drawable.slg_icon_door))
        viewBinding.tvAddCaiYun.text = getString(R.string.slg_add_caiyun, "$caiYunNum%")
        // The figures stay dimmed, with the first-blessing icon, until a blessing has been made
        // today.
        setViewAlpha(caiYunNum == 0)
        // Setting the couplet progress needs a laid-out view, so it waits for the first layout
        // that gives the couplet a height.
        if (caiYunNum > 0) {
            viewBinding.ivLeft.viewTreeObserver.addOnGlobalLayoutListener(ScrollProgressListener(viewBinding.ivLeft, this))
        }
        // The door-opening animation runs only when no blessing has been counted yet.
        viewBinding.ivYing.setOnClickListener {
            startYing(yingCount == 0)
        }
        viewBinding.rvBottom.addItemDecoration(GridDecoration().setSizeDp(0f, 10f))
        val bottomAdapter = BottomAdAdapter()
        viewBinding.rvBottom.adapter = bottomAdapter
        // A null page or ad list leaves the copied list empty, which clears the adapter.
        viewModel.pageBottomData.observe(this) {
            val adIds = mutableListOf<AdContentModel>()
            it?.adList?.let { list ->
                list.forEach { item -> adIds.add(item) }
            }
            bottomAdapter.resetNotify(adIds)
        }
    }

    /**
     * Reads the time of the last blessing. If it was not today, the stored percentage is zeroed
     * before being read back and the count starts again from 0, so both reset when the day
     * changes.
     */
    private fun resetCaiYunNum() {
        val time = KeyValueStore.getLong("key_yingcaishen_time", 0L)
        val isSameDay = CalendarUtils.isToday(time)
        if (!isSameDay) {
            KeyValueStore.put("key_caiyun_num", 0)
        }
        caiYunNum = KeyValueStore.getInt("key_caiyun_num", 0)
        if (CalendarUtils.isToday(time)) {
            yingCount = KeyValueStore.getInt("key_yingcaishen_count", 0)
        } else {
            yingCount = 0
        }
    }

    /**
     * Adds 25 to the percentage and one to the count, then clamps the count so it stays at the
     * allowance after paid blessings. A count above 2 becomes 3 when key_vip_time is today, or 2
     * for a VIP. A count of 2 without VIP becomes 1. For example, a non-VIP at 1 goes to 2 and
     * back to 1, so every later tap needs payment again; a VIP at 2 goes to 3 and back to 2.
     */
    private fun saveYing() {
        caiYunNum += 25
        KeyValueStore.put("key_caiyun_num", caiYunNum)
        yingCount += 1
        if (yingCount > 2) {
            if (CalendarUtils.isToday(ModeUtil.getLong(AlmanacApplication.instance, "key_vip_time", 0L))) {
                yingCount = 3
            } else if (VipManager.isVip) {
                yingCount = 2
            }
        }
        if (yingCount == 2 && !VipManager.isVip) {
            yingCount = 1
        }
        KeyValueStore.put("key_yingcaishen_count", yingCount)
        KeyValueStore.put("key_yingcaishen_time", System.currentTimeMillis())
    }

    /**
     * Shows and starts the gold view. Once its progress passes 70 the number count begins, so the
     * two animations overlap; the gold view stops itself when it finishes.
     */
    private fun doGoldAnim() {
        isNumAniming = false
        viewBinding.gbvGold.visibility = View.VISIBLE
        viewBinding.gbvGold.start(object : GoldBloomView.ProgressCallback {
            override fun onProgress(progress: Int) {
                if (progress > 70) {
                    setTextNumAnim()
                }
            }

            override fun onFinish() {
                viewBinding.gbvGold.stop()
            }
        })
    }

    /**
     * Counts the overlay from +1% to +25% over two seconds with acceleration, matching the 25 that
     * saveYing adds. When the count ends, it restores the title labels and flies the number away.
     */
    private fun setTextNumAnim() {
        if (isNumAniming) {
            return
        }
        isNumAniming = true
        viewBinding.tvNum.visibility = View.VISIBLE
        val valueAnim = ValueAnimator.ofInt(1, 25)
        valueAnim.addUpdateListener { animation -> viewBinding.tvNum.text = "+" + animation.animatedValue + "%" }
        valueAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // 将加25%的文字消失
                viewBinding.tvNum.text = "+25%"
                viewBinding.ivTitle.visibility = View.VISIBLE
                viewBinding.tvAddCaiYun.visibility = View.VISIBLE
                viewBinding.tvTodayCaiWei.visibility = View.VISIBLE
                doNumExitAnim()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnim.repeatCount = 0
        valueAnim.interpolator = AccelerateInterpolator()
        valueAnim.duration = 2000L
        valueAnim.start()
    }

    /**
     * Moves and shrinks tvNum toward the fortune label over 800 ms. The target x is the label's x
     * minus the width of the "+25%" text in the label's paint, so the number ends just left of the
     * label. The target y is two label heights above the label's top.
     */
    private fun doNumExitAnim() {
        numX = viewBinding.tvNum.x
        numY = viewBinding.tvNum.y
        val tranX = viewBinding.tvAddCaiYun.x - viewBinding.tvAddCaiYun.paint.measureText(viewBinding.tvNum.text.toString())
        val tranY = viewBinding.tvAddCaiYun.y - viewBinding.tvAddCaiYun.height * 2
        val animTranX = ObjectAnimator.ofFloat(viewBinding.tvNum, "x", tranX)//X轴移动到制定位置
        val animTranY = ObjectAnimator.ofFloat(viewBinding.tvNum, "y", tranY)//Y轴移动到制定位置
        val animScaleX = ObjectAnimator.ofFloat(viewBinding.tvNum, "scaleX", 1f, 0.1f)//由1到0.1倍率，变小
        val animScaleY = ObjectAnimator.ofFloat(viewBinding.tvNum, "scaleY", 1f, 0.1f)
        animTranX.interpolator = AccelerateInterpolator(2f)//加速插值器
        animTranY.interpolator = AccelerateInterpolator(2f)
        val animSet = AnimatorSet()
        animSet.duration = 800
        animSet.playTogether(animTranX, animTranY, animScaleX, animScaleY)
        animSet.addListener(object : AnimatorListenerAdapter() {
            // Ends the whole sequence: clears all three flags so another tap or back press is
            // accepted, puts tvNum back, and shows the new total with the repeat icon.
            override fun onAnimationEnd(animation: Animator) {
                isNumAniming = false
                isPayYing = false
                isAniming = false
                viewBinding.tvNum.visibility = View.GONE
                viewBinding.ivTitle.visibility = View.VISIBLE
                viewBinding.tvAddCaiYun.visibility = View.VISIBLE
                viewBinding.tvTodayCaiWei.visibility = View.VISIBLE
                resetAnim()
                viewBinding.tvAddCaiYun.text = getString(R.string.slg_add_caiyun, "+" + caiYunNum + "%")
                viewBinding.ivYing.visibility = View.VISIBLE
                viewBinding.ivYing.setImageResource(R.drawable.slg_icon_ying_again)
                // No dialog is shown once the screen is finishing or destroyed.
                if (isFinishing || isDestroyed) {
                    return
                }
                // showNow commits at once, and the fragment manager refuses commits after state
                // has been saved.
                if (supportFragmentManager.isStateSaved) {
                    // Shown once the screen is back in front.
                    pendingAgainDialog = true
                } else {
                    showAgainDialog()
                }
            }
        })
        animSet.start()
    }

    private fun resetAnim() {
        viewBinding.tvNum.x = numX
        viewBinding.tvNum.y = numY
        viewBinding.tvNum.scaleX = 1f
        viewBinding.tvNum.scaleY = 1f
    }

    /**
     * Passing true dims the statue, couplets, gold and light to 0.6 and shows the first-blessing
     * icon; passing false shows them at full opacity with the repeat icon.
     */
    private fun setViewAlpha(isHalf: Boolean) {
        val alpha = if (isHalf) 0.6f else 1f
        viewBinding.ivLeft.alpha = alpha
        viewBinding.ivRight.alpha = alpha
        viewBinding.ivCaiShen.alpha = alpha
        viewBinding.ivGold.alpha = alpha
        viewBinding.ivLight.alpha = alpha
        if (isHalf) {
            viewBinding.ivYing.setImageResource(R.drawable.slg_icon_ying)
        } else {
            viewBinding.ivYing.setImageResource(R.drawable.slg_icon_ying_again)
        }
    }

    override fun onBackPressed() {
        // Back presses are swallowed while a blessing animation is running.
        if (isAniming) {
            if (isAniming) {
                return
            }
        }
        super.onBackPressed()
    }

    private fun showGoldFlowAnim() {
        viewBinding.ivLeftFlow.visibility = View.VISIBLE
        viewBinding.ivRightFlow.visibility = View.VISIBLE
        viewBinding.ivLeftFlow.start()
        viewBinding.ivRightFlow.start()
    }

    /**
     * Both couplets scroll open, but only the left one has a listener, and its open event starts
     * the gold flows.
     */
    private fun duilianAnim() {
        viewBinding.ivLeft.startScroll()
        viewBinding.ivRight.startScroll()
        viewBinding.ivLeft.setObserver(object : PictureScrollView.PictureScrollListener {
            override fun onProgress(progress: Float) {}
            override fun onOpen() {
                showGoldFlowAnim()
            }
        })
    }

    /**
     * Choosing to bless again from the dialog closes it and starts a blessing without the door
     * animation.
     */
    private fun showAgainDialog() {
        val dialog: YingCaiShenDialog = YingCaiShenDialog()
        dialog.onAgainClickListener = View.OnClickListener {
            dialog.dismiss()
            startYing(false)
        }
        dialog.showNow(supportFragmentManager)
    }

    /**
     * Refreshes the daily values first, then either plays a blessing or asks for payment. A tap
     * passes while the count is below the allowance or a payment has just succeeded. A non-VIP
     * with allowance 1 gets the first tap free; on the next tap the count of 1 equals the
     * allowance, so the tap goes to payment.
     */
    private fun startYing(needAnim: Boolean) {
        Analytics.onEvent(this, "V221_caishen_click")
        resetCaiYunNum()
        if (yingCount < usableYingCount || isPayYing) {
            // Saved before animating, so the stored percentage already includes this blessing.
            saveYing()
            isAniming = true
            viewBinding.ivTitle.visibility = View.INVISIBLE
            viewBinding.tvAddCaiYun.visibility = View.INVISIBLE
            viewBinding.tvTodayCaiWei.visibility = View.INVISIBLE
            viewBinding.ivYing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slg_btn_click_anim))
            viewBinding.ivYing.visibility = View.GONE
            // For the first blessing, the doors are shown and opened, the couplets are pinned full
            // once laid out, and the figures brighten when door progress passes 70.
            if (needAnim) {
                viewBinding.ivLeftDoor.visibility = View.VISIBLE
                viewBinding.ivRightDoor.visibility = View.VISIBLE
                viewBinding.ivLeft.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (viewBinding.ivLeft.height > 0) {
                            viewBinding.ivLeft.progress = 100f
                            viewBinding.ivRight.progress = 100f
                            viewBinding.ivLeft.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
                viewBinding.ivLeftDoor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (viewBinding.ivLeftDoor.height > 0) {
                            viewModel.doDoorAnim(viewBinding.ivLeftDoor, viewBinding.ivRightDoor) {
                                if (it > 70) {
                                    setViewAlpha(false)
                                }
                            }
                            viewBinding.ivLeftDoor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
                // Gold and couplets start one second later, so they follow the door opening.
                handler.postDelayed({
                    doGoldAnim()
                    duilianAnim()
                }, 1000)
            } else {
                doGoldAnim()
                duilianAnim()
            }
        } else {
            // A successful payment sets isPayYing and calls this method again, which then passes
            // the check. A failure shows the error message, and a cancel does nothing.
            viewModel.payCaiShen(this, object : PayCallback {
                override fun onSuccess(orderNo: String, purchase: Purchase, product: GmProductDetails) {
                    ToastUtils.showToast(this@CaiShenActivity, "支付成功")
                    isPayYing = true
                    startYing(false)
                }

                override fun onFail(errorMsg: String) {
                    ToastUtils.showToast(this@CaiShenActivity, errorMsg)
                }

                override fun onCancel() {}
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed start and stops the running views so nothing animates after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null)
        viewBinding.ivLeftFlow.stop()
        viewBinding.ivRightFlow.stop()
        viewBinding.gbvGold.stop()
    }

    override fun onResume() {
        super.onResume()
        // The allowance is recomputed on every resume, so a VIP change made elsewhere takes effect
        // on return.
        usableYingCount = if (CalendarUtils.isToday(ModeUtil.getLong(AlmanacApplication.instance, "key_vip_time", 0L))) {
            3
        } else if (VipManager.isVip) {
            2
        } else {
            1
        }
        // A deferred repeat dialog is shown here once the fragment manager can accept commits
        // again.
        if (pendingAgainDialog && !supportFragmentManager.isStateSaved) {
            pendingAgainDialog = false
            showAgainDialog()
        }
    }
}
