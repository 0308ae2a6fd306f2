/*
 * Lets the user buy score points by picking one of six charge tiers; the tier's position (0 to 5)
 * indexes the VipManager price, product id and code lists used to build the pay request. PayHelper
 * runs the payment and reports back through onActivityResult. On success, checkResult waits two
 * seconds, then PUTs the amount and order id to the score-add URL, and ScoreRequestCallback
 * refreshes the balance. mScoreAdd carries the chosen amount from startPay to that PUT. mUserInfo
 * is filled by initData on each resume and must be loaded before crediting, or only a failure
 * toast appears.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.JsonObject
import com.talvavan.pay.model.CouponModel
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseLingJiActivity
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.manager.CouponManager
import com.velviria.almanac.qifu.R
import com.velviria.almanac.widget.BaseTopView
import com.velviria.almanac.widget.WidgetPositionListener
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.umeng.analytics.MobclickAgent

import http.HttpRequestHub

import analytics.ChannelHelper

import mmc.fortunetelling.pray.qifutai.dialog.FullScreenDialog
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvent

import module.router.ModuleRouter

import oms.mmc.util.ActivityUtils
import oms.mmc.util.ViewClickListener

import user.UserManager

import userinfo.UserInfoLoader

import app.vip.VipManager

/**
 * Implements PayHelper.PayCallback so that PayHelper.handlePayResult can call onSuccess or onFail
 * on this activity.
 */
class UserScoreActivity : BaseLingJiActivity(), View.OnClickListener, PayHelper.PayCallback {

    /**
     * The six tier rows in order; itemLayout1 to itemLayout6 map to scoreIndex 0 to 5 in onClick.
     * They are set in initView and dereferenced with !! afterwards, so initView has to run before
     * any selection.
     */
    private var itemLayout1: LinearLayout? = null
    private var itemLayout2: LinearLayout? = null
    private var itemLayout3: LinearLayout? = null
    private var itemLayout4: LinearLayout? = null
    internal var itemLayout5: LinearLayout? = null
    private var itemLayout6: LinearLayout? = null

    /**
     * 当前选中的充值档位
     */
    internal var scoreIndex = 0

    private var showDialogType = 0

    private var scoreText: TextView? = null
    private var loadingDialog: FullScreenDialog? = null
    /**
     * Last user info delivered to initData; checkResult sends nothing while it is null.
     */
    private var mUserInfo: TalvavanUserInFo? = null
    /**
     * Copied from productPrices[scoreIndex] in startPay and sent as the amount in checkResult, so
     * the credited amount is the one paid for even if scoreIndex changes in between.
     */
    private var mScoreAdd: Int = 0  //充值积分
    private var mCouponModel: CouponModel? = null

    /**
     * Loads user info asynchronously and, when it arrives, shows the balance (0 if the info or its
     * score is null) and toggles the VIP banner. Runs on every resume and again from
     * ScoreRequestCallback after a successful credit.
     */
    internal fun initData() {
        val userInfoLoader = UserInfoLoader()
        userInfoLoader.loadUserInfo(this, object : UserInfoLoader.Callback {
            override fun onReceivedUserInFo(userInFo: TalvavanUserInFo?) {
                // The answer can come after the screen has closed, and touching its views then
                // would act on a finished activity.
                if (ActivityUtils.isActivityFinished(this@UserScoreActivity)) {
                    return
                }
                mUserInfo = userInFo
                scoreText?.text = getString(R.string.lingji_user_score) + (userInFo?.score ?: 0)
                // VIP users get the banner hidden. Others see it, with a view event recorded on
                // each load, and tapping it records a click event and opens the VIP intro.
                if (VipManager.isVip) {
                    findViewById<View>(R.id.rl_vip_fubi).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.rl_vip_fubi).visibility = View.VISIBLE
                    ChannelHelper.recordEvent(this@UserScoreActivity, "V2.2.0_fubi_vip", "显示：福币vip广告栏")
                    findViewById<View>(R.id.tv_lignqu).setOnClickListener {
                        ChannelHelper.recordEvent(this@UserScoreActivity, "V2.2.0_fubi_vip", "点击：福币vip广告栏")
                        ModuleRouter.openVipIntro(this@UserScoreActivity.getActivity())
                    }
                }
            }

            override fun onModifyFail() {

            }
        })

    }

    /**
     * The activity itself handles every tier click and the pay button in onClick. The first tier
     * starts highlighted, matching scoreIndex's initial value of 0.
     */
    private fun initView() {
        requestTopView(false)
        val baseTopView = findViewById<BaseTopView>(R.id.vBaseTopView)
        baseTopView?.setTopViewListener(object : WidgetPositionListener {
            override fun onClickEndOnePosition() {}

            override fun onClickStartPosition() {
                onBackPressed()
            }
        })
        scoreText = findViewById<View>(R.id.lingji_user_score_tv) as TextView

        itemLayout1 = findViewById<View>(R.id.lingji_score_charge_item1) as LinearLayout
        itemLayout2 = findViewById<View>(R.id.lingji_score_charge_item2) as LinearLayout
        itemLayout3 = findViewById<View>(R.id.lingji_score_charge_item3) as LinearLayout
        itemLayout4 = findViewById<View>(R.id.lingji_score_charge_item4) as LinearLayout
        itemLayout5 = findViewById<View>(R.id.lingji_score_charge_item5) as LinearLayout
        itemLayout6 = findViewById<View>(R.id.lingji_score_charge_item6) as LinearLayout

        itemLayout1!!.setOnClickListener(this)
        itemLayout2!!.setOnClickListener(this)
        itemLayout3!!.setOnClickListener(this)
        itemLayout4!!.setOnClickListener(this)
        itemLayout5!!.setOnClickListener(this)
        itemLayout6!!.setOnClickListener(this)

        setSelectItem(itemLayout1)

        val goPay = findViewById<View>(R.id.lingji_go_pay_btn) as Button
        goPay.setOnClickListener(this)
    }

    /**
     * Shows a banner for the first key in PayHelper.getCouponKeys() that maps to a known coupon,
     * checked in key order. If coupons is null or no key matches, the banner stays hidden;
     * isSuccess is not read.
     */
    private fun requestCoupon() {
        val cl_coupon = findViewById<ConstraintLayout>(R.id.cl_coupon)
        CouponManager.requestCoupons { isSuccess, coupons ->
            cl_coupon.visibility = View.GONE
            if (coupons == null) {
                return@requestCoupons
            }
            var couponManager = CouponManager
            val length = PayHelper.getCouponKeys().size
            loop1@ for (i in 0 until length) {
                // 找到可用的优惠券则显示
                val model = couponManager.findCouponByKey(PayHelper.getCouponKeys()[i]) ?: continue
                cl_coupon.visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_coupon_content).text = couponManager.formatCouponValue(model)
                findViewById<TextView>(R.id.tv_coupon_title).text = model.name
                findViewById<TextView>(R.id.tv_coupon_day).text = getString(R.string.lingji_format_day, couponManager.getRemainingDays(model).toString())
                findViewById<ImageView>(R.id.iv_coupon_close).setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        cl_coupon.visibility = View.GONE
                    }
                })
                // Using the coupon selects the fifth tier (index 4) and starts payment at once,
                // without the pay button.
                findViewById<ImageView>(R.id.iv_use).setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        setSelectItem(itemLayout5)
                        scoreIndex = 4
                        startPay()
                    }
                })
                // Stops at the first match so that only one coupon is shown.
                break@loop1
            }
        }
    }

    /**
     * Clears all six highlights, then highlights the given row; item must not be null.
     */
    internal fun setSelectItem(item: ViewGroup?) {
        unSelectAll()
        item!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_s)
    }

    /**
     * Builds the pay request for the tier at scoreIndex. Example: scoreIndex 2 uses
     * productPrices[2] for the analytics label, mScoreAdd and "_amount", productCodes[2] for
     * priceProductId, and productIds[2] or subscriptionProductIds[2]. scoreIndex must be a valid
     * index in all four lists.
     */
    internal fun startPay() {
        MobclickAgent.onEvent(getActivity(), AnalyticsEvent.SCORE_PAY_EVENT, AnalyticsEvent.SCORE_PAY_LABEL + VipManager.productPrices[scoreIndex])
        mScoreAdd = VipManager.productPrices[scoreIndex]

        val products = PayParams.Products()
        // Logged-out or non-VIP users get the normal product id; only a logged-in VIP gets the
        // subscription id.
        if (UserManager.getInstance().getUserInfo() == null || !VipManager.isVip) {
            products.id = VipManager.productIds[scoreIndex]
        } else {
            products.id = VipManager.subscriptionProductIds[scoreIndex]
        }
        val parameters = JsonObject()
        parameters.addProperty("_amount", VipManager.productPrices[scoreIndex].toString())
        products.parameters = parameters

        val recordModel = RecordModel()

        val payParams = PayParams.genPayParams(getActivity(), "10231",
                "fubi", "user", recordModel, listOf<PayParams.Products>(products))
        payParams.priceProductId = VipManager.productCodes[scoreIndex]
        // User ids are attached only when someone is logged in.
        if (UserManager.getInstance().getUserInfo() != null) {
            payParams.userId = UserManager.getInstance().getUserId()
            payParams.lingjiUserId = UserManager.getInstance().getUserInfo().userCenterId
        }
        PayHelper.startPay(getActivity(), payParams)
    }

    private fun unSelectAll() {
        itemLayout1!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout2!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout3!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout4!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout5!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout6!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
    }

    /**
     * Shows the loading dialog, then after 2000 ms PUTs to <score-add URL>/score/<userId> with
     * amount = mScoreAdd and the order id. ScoreRequestCallback hides the dialog when the request
     * finishes.
     */
    fun checkResult(orderId: String?) {
        if (mUserInfo != null) {
            showDialog(true)

            // Handler() binds to the calling thread's looper; it is reached from onActivityResult
            // on the main thread.
            Handler().postDelayed({
                HttpRequestHub.put<String>(ApiClient.getScoreAddUrl() + "/score/" + mUserInfo!!.userId)
                        .params("amount", mScoreAdd)
                        .params("order_id", orderId)
                        .execute(ScoreRequestCallback(this@UserScoreActivity))
            }, 2000)

        } else {
            Toast.makeText(this, "充值失败，请联系客服", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * PayHelper calls this with the order id after a successful payment; the coupon banner is
     * reloaded as well.
     */
    override fun onSuccess(order: String) {
        checkResult(order)
        requestCoupon()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PayHelper reads the result and calls onSuccess or onFail on this activity.
        PayHelper.handlePayResult(requestCode, resultCode, data, this)
    }

    /**
     * Tier rows set both the highlight and scoreIndex; the pay button pays for whatever scoreIndex
     * currently holds.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.lingji_score_charge_item1) {
            setSelectItem(itemLayout1)
            scoreIndex = 0
        } else if (v.id == R.id.lingji_score_charge_item2) {
            setSelectItem(itemLayout2)
            scoreIndex = 1
        } else if (v.id == R.id.lingji_score_charge_item3) {
            setSelectItem(itemLayout3)
            scoreIndex = 2
        } else if (v.id == R.id.lingji_score_charge_item4) {
            setSelectItem(itemLayout4)
            scoreIndex = 3
        } else if (v.id == R.id.lingji_score_charge_item5) {
            setSelectItem(itemLayout5)
            scoreIndex = 4
        } else if (v.id == R.id.lingji_score_charge_item6) {
            setSelectItem(itemLayout6)
            scoreIndex = 5
        } else if (v.id == R.id.lingji_go_pay_btn) {
            startPay()
        }
    }

    /**
     * A failed payment leaves the screen unchanged.
     */
    override fun onFail() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lingji_score_task_fragment_headview)
        initView()
        requestCoupon()
    }

    override fun onResume() {
        super.onResume()
        // Reloads user info on every resume, so the balance and banner update after returning from
        // screens such as the VIP intro.
        initData()
    }

    /**
     * The dialog is built lazily on first show, with its spinner animation started. Hiding
     * dismisses it and drops the reference, so the next show builds a new one. Both branches do
     * nothing while the activity is gone or finishing.
     */
    fun showDialog(isShow: Boolean) {
        if (isShow) {
            if (getActivity() != null && !getActivity()!!.isFinishing) {
                if (loadingDialog == null) {
                    loadingDialog = FullScreenDialog(getActivity())
                    loadingDialog!!.setContentView(R.layout.lingji_loading_layout)
                    loadingDialog!!.setCanceledOnTouchOutside(false)

                    val loadingCircleIv = loadingDialog!!.findViewById<View>(R.id.loading_circle_iv) as ImageView
                    loadingCircleIv.startAnimation(AnimationUtils.loadAnimation(getMMCApplication(), R.anim.default_loading))
                }
                loadingDialog!!.show()
            }
        } else {
            if (getActivity() != null && !getActivity()!!.isFinishing) {
                val dialog = loadingDialog
                if (dialog != null && dialog.isShowing) {
                    loadingDialog!!.dismiss()
                    loadingDialog = null
                }
            }
        }
    }
}
