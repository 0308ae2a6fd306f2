/*
 * Drives a lamp detail screen: its looping animations, its dialogs, minute-by-minute countdown
 * ticks, the detail fetch and the purchase flow, with results reported to the attached
 * LampDetailView. A purchase starts in payLamp. It builds PayParams, saves the lamp in
 * mCurrentPayLampData and hands off to the GalmerioManager callback. The result returns through
 * onActivityResult, which waits two seconds, parses the payment and verifies the order using that
 * saved lamp. If verification succeeds, it refreshes, broadcasts an update, may open a wish screen
 * and finishes the activity. goToWish and onActivityResult share request code 100, and an OK
 * result for that code refreshes the view.
 */
package galmerio.mvp.presenter

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import contract.LampDetailView
import com.google.gson.JsonObject
import com.talvavan.pay.PayLauncher
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.ext.doUILaunch
import com.velviria.almanac.qifu.R
import app.vip.VipManager
import user.UserManager
import callback.ResponseCallback
import callback.StringResponseCallback
import http.HttpResponse
import imageloader.ImageLoadCallback
import imageloader.ImageLoader2
import http.ErrorParser
import pay.LampDetailApi
import pay.ProductPriceUtils
import pay.StatUtils
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import galmerio.GalmerioManager
import galmerio.activity.GongYiWishActivity
import galmerio.activity.SuperLampDetailActivity
import galmerio.activity.WishActivity
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData
import galmerio.model.PayLampData
import galmerio.view.CouponDialogUtil
import galmerio.view.GoodLightDialog
import galmerio.view.LampEffectDialog
import galmerio.view.WishDialog
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import oms.mmc.util.ClickListener

class SuperLampDetailPresenter: BaseSuperPresenter<LampDetailView>() {

    /**
     * These flags make each countdown loop launch at most once per presenter. Nothing resets them,
     * so later calls with a different endTime are ignored.
     */
    private var mIsStartDownCount = false
    private var mIsStartGodCount = false

    /**
     * Spins the view one full turn every 3.5 s at constant speed, forever. The animator is not
     * stored, so nothing in this class can cancel it.
     */
    fun doLightAnim(animView: View){
        val rotationAnim = ObjectAnimator.ofFloat(animView, View.ROTATION, 0f, 360f)
        rotationAnim.duration = 3500
        rotationAnim.interpolator = LinearInterpolator()
        rotationAnim.repeatMode = ObjectAnimator.RESTART
        rotationAnim.repeatCount = ObjectAnimator.INFINITE
        rotationAnim.start()
    }

    fun doResAnim(animView: View){
        // Each cycle moves the view up 25 px, back to rest, down 25 px and back again.
        val translationYAnim = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, 0f,-25f,0f,25f,0f)
        // The cycle length is random, from 2 s up to 12 s, and the start delay is under 2 s, so
        // views animated together drift out of step. For example, Math.random() = 0.3 gives a 5000
        // ms cycle.
        translationYAnim.duration = 2000 + (10000*Math.random()).toLong()
        translationYAnim.repeatMode = ObjectAnimator.RESTART
        translationYAnim.repeatCount = ObjectAnimator.INFINITE
        translationYAnim.interpolator = LinearInterpolator()
        translationYAnim.startDelay = (2000*Math.random()).toLong()
        translationYAnim.start()
    }


    /**
     * 进入许愿页面
     * @param lampId 灯id
     * @param listId 列表id
     */
    fun goToWish(lampId:String, listId:String){
        // Does nothing when no activity is attached. Lamp id "22" opens GongYiWishActivity and any
        // other id opens WishActivity. Request code 100 is the code checked below to refresh the
        // view.
        mActivity?.let { activity ->
            val intent = Intent(
                activity, if (lampId == "22") {
                    GongYiWishActivity::class.java
                } else {
                    WishActivity::class.java
                }
            )
            intent.putExtra("listId", listId)
            activity.startActivityForResult(intent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pay-result handling runs for any request code whenever the activity is a
        // SuperLampDetailActivity. The 2 s delay runs in the activity's lifecycleScope, so it is
        // cancelled if the activity is destroyed, and a finishing activity is skipped.
        doUILaunch {
            mActivity?.let { activity ->
                if (activity is SuperLampDetailActivity) {
                    activity.lifecycleScope.launch {
                        delay(2000)
                        if(activity.isFinishing){
                            return@launch
                        }
                        // handlePayResult reads the returned intent and calls onSuccess with the
                        // order id or onFail.
                        ProductPriceUtils.handlePayResult(requestCode, resultCode, data, object : ProductPriceUtils.PayCallback {
                            override fun onFail() {

                            }

                            override fun onSuccess(orderId: String) {
                                CouponDialogUtil.showCouponDialog(activity) {

                                }
                                // Verification depends on the lamp saved by payLamp. If that field
                                // is null, only the coupon dialog appears.
                                mCurrentPayLampData?.let {payLampData->
                                    mView?.showLoading(false)
                                    // Sends the order id, the lamp id, the list id, the validity
                                    // as a string and the first-buy flag. The loading indicator is
                                    // hidden on both error and success.
                                    LampDetailApi.verifyOrder(orderId, payLampData.lampId, payLampData.list_id,
                                        payLampData.lampDetailPay.validity.toString(), payLampData.isFirstBuy,object : StringResponseCallback(){

                                            override fun onError(response: HttpResponse<String>?) {
                                                super.onError(response)
                                                mView?.hideLoading()
                                                CalendarExt.toast(activity.getString(R.string.lj_md_unlock_fail))
                                            }

                                            override fun onFinish() {
                                                super.onFinish()
                                            }

                                            override fun onSuccess(response: HttpResponse<String>) {
                                                CalendarExt.toast(CalendarExt.getString(R.string.md_buy_success))

                                                // Once verified, the manager callback refreshes, a
                                                // broadcast with action qifumingdeng_update goes out
                                                // and openLampAtTab runs with tab argument 1, all
                                                // before this activity finishes.
                                                GalmerioManager.getInstance().callback?.onRefresh(activity)
                                                mView?.hideLoading()
                                                val intent = Intent()
                                                intent.action = "qifumingdeng_update"
                                                activity.sendBroadcast(intent)

                                                GalmerioManager.getInstance().openLampAtTab(activity, "", 1)

                                                // Only a first purchase goes on to the wish screen,
                                                // with needDaoLiang set. It is started without a
                                                // request code, so returning from it does not
                                                // trigger the code-100 refresh.
                                                if (payLampData.isFirstBuy) {
                                                    val intent = Intent(
                                                        activity, if (payLampData.lampId == "22") {
                                                            GongYiWishActivity::class.java
                                                        } else {
                                                            WishActivity::class.java
                                                        }
                                                    )
                                                    intent.putExtra("listId", payLampData.list_id)
                                                    intent.putExtra("needDaoLiang", true)
                                                    activity.startActivity(intent)
                                                }
                                                activity.finish()
                                            }
                                        })
                                }
                            }
                        })
                    }
                }
                // Runs right away and apart from the delayed pay handling above, so a result from
                // the wish screen refreshes the view immediately.
                if (requestCode == 100) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        mView?.refreshData()
                    }
                }
            }
        }
    }
    /**
     * Set by payLamp just before the pay call and read when the pay result arrives. A second
     * payLamp call before that result replaces it.
     */
    var mCurrentPayLampData: PayLampData? = null

    fun payLamp(payLampData: PayLampData){
        doUILaunch {
            mActivity?.let { activity->
                val products = PayParams.Products()
                // VIP status alone picks the pay point: VIP users get the VIP pay point, everyone
                // else gets the standard one.
                if(VipManager.isVip){
                    products.id = payLampData.lampDetailPay.vip_pay_point_id
                }else{
                    products.id = payLampData.lampDetailPay.pay_point_id
                }
                val parameters = JsonObject().apply {
                    // A list id is generated only when the lamp has none. It is "MD" plus an id
                    // built from the current time plus a random offset of 10000 to under 100000.
                    // The value is written back into payLampData, so verifyOrder later sends the
                    // same id.
                    val listId = "MD${PayLauncher.generateId((System.currentTimeMillis() + (Math.random()*9+1) * 10000).toLong())}"
                    payLampData.list_id = if(payLampData.list_id==null){
                        listId
                    }else{
                        payLampData.list_id
                    }
                    addProperty("_duration", payLampData.lampDetailPay.validity)
                    addProperty("list_id", payLampData.list_id)
                    addProperty("lamp_id", payLampData.lampId)
                    // type is "create" for a first purchase and "update" otherwise.
                    addProperty("type",if(payLampData.isFirstBuy){ "create" }else{ "update" })
                }
                products.parameters = parameters
                val recordModel = RecordModel()
                // The record id is always the same list id sent in the product parameters.
                recordModel.id = payLampData.list_id
                val payParams = PayParams.genPayParams(
                    activity,
                    GalmerioManager.getInstance().userId,
                    "galmerio",
                    "unique",
                    recordModel,
                    Collections.singletonList(products)
                )
                // A coupon rule is attached only when a usable coupon id exists, but coupon use is
                // switched on for every payment.
                if (!payLampData.lampDetailPay.usable_coupon_id.isNullOrEmpty()) {
                    payParams.couponRule = payLampData.lampDetailPay.usable_coupon_id
                }
                payParams.couponAppId = "4"
                payParams.isUseCoupon = true
                // Subject and amount depend on login plus VIP, unlike the pay point above, which
                // checks VIP alone. A VIP who is not logged in therefore gets the VIP pay point
                // with the standard subject and price. A null or non-numeric price skips
                // setCustomAmount.
                if(UserManager.instance.isLogin()&&VipManager.isVip){
                    payParams.subject = payLampData.lampDetailPay.vip_buy_desc
                    payLampData.lampDetailPay.vip_price?.toFloatOrNull()?.let { price->
                        payParams.setCustomAmount(price)
                    }
                }else{
                    payParams.subject = payLampData.lampDetailPay.buy_desc
                    payLampData.lampDetailPay.price?.toFloatOrNull()?.let { price->
                        payParams.setCustomAmount(price)
                    }
                }
                mCurrentPayLampData = payLampData
                // If no manager callback is registered, payment does not start, yet
                // mCurrentPayLampData has already been set.
                GalmerioManager.getInstance().callback?.startPay(activity, payParams, null)
            }
        }
    }

    /**
     * Starts a bitmap load for every lamp image and discards the result in both callbacks, so the
     * call only triggers the loads.
     */
    fun requestImageData(mLampList: ArrayList<LampDetailData>) {
        mActivity?.let { activity ->
            doUILaunch {
                mLampList.forEach { data ->
                    ImageLoader2.getInstance()
                        .loadBitmap(activity, data.image, object : ImageLoadCallback {
                            override fun onFail() {
                            }

                            override fun onSuccess(resource: Bitmap?) {
                            }
                        })
                }
            }
        }
    }

    /**
     * Calls requestLampDetailFinish with the bean when the body has data. Otherwise it passes null
     * plus a message: the parsed error message, the server msg, or the local data-error string.
     * Loading is hidden in onFinish on every path.
     */
    fun requestLampDetail(lampId: String, inLampId: String?, userId: String) {
        LampDetailApi.fetchLampDetail(lampId, inLampId, userId, object : ResponseCallback<LampDetailBean>() {

            override fun onError(response: HttpResponse<LampDetailBean>?) {
                super.onError(response)
                mView?.requestLampDetailFinish(null, ErrorParser.parse(response)?.message)
            }

            override fun onFinish() {
                super.onFinish()
                mView?.hideLoading()
            }

            override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
                when {
                    response?.body?.data != null -> {
                        response.body!!.data?.let { mView?.requestLampDetailFinish(it, null) }
                    }
                    else -> {
                        mView?.requestLampDetailFinish(null, response?.body?.msg
                            ?: CalendarExt.getString(R.string.lingji_data_error))
                    }
                }
            }
        })
    }

    /**
     * Fills the effect dialog with profile, desc, effect and target, then reports a click event
     * tagged with the lamp name.
     */
    fun showEffectDialog(lampDetailData: LampDetailData) {
        mActivity?.let { activity ->
            LampEffectDialog(activity).apply {
                setData(lampDetailData.profile,lampDetailData.desc,lampDetailData.effect,lampDetailData.target)
            }.show()
            StatUtils.reportEvent(
                "明灯_灯_功效：qfmd_lamp_detail_gongxiao",
                "点击：${lampDetailData.name}功效弹窗")
        }
    }

    fun showGoodLightDialog() {
        mActivity?.let { activity->

            val dialog = GoodLightDialog(activity)
            val view = LayoutInflater.from(activity).inflate(R.layout.qfmd_gongyi_dialog, null, false)
            val ivHead = view.findViewById<ImageView>(R.id.iv_head)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            // The avatar is loaded only for a logged-in user with a non-empty avatar. Otherwise
            // the layout's own head image stays.
            if (UserManager.instance.isLogin() && !TextUtils.isEmpty(UserManager.instance.userInfo?.avatar)) {
                ImageLoader2.getInstance().displayImage(activity, UserManager.instance.userInfo?.avatar, ivHead, 0)
            }
            ivClose.setOnClickListener(object : ClickListener() {
                override fun onClickView(v: View) {
                    dialog.dismiss()
                }
            })
            val lyNum = view.findViewById<LinearLayout>(R.id.ly_num)
            // Clears the digit row, then inflates one item per character of "0.0": three items
            // reading 0, ".", 0.
            lyNum.removeAllViews()
            val  charArray = "0.0".toCharArray()
            for (i in charArray.indices) {
                val numItem = LayoutInflater.from(activity).inflate(R.layout.qfmd_gongyi_num_item, null, false)
                val tvNum = numItem.findViewById<TextView>(R.id.tv_num)
                tvNum.text = "" + charArray[i]
                lyNum.addView(numItem)
            }
            // The inflated view is set as the dialog content before show, and the close button
            // dismisses this same dialog.
            dialog.setContentView(view)
            dialog.show()
        }
    }

    fun showWishDialog(lampDetailData: LampDetailData) {
        mActivity?.let { activity->
            WishDialog(activity, lampDetailData).show()
        }
    }

    /**
     * Six 120 ms frames loop every 720 ms until stopped. Each call builds a new AnimationDrawable
     * that replaces whatever the image view held.
     */
    fun startCandleAnim(playImageView: ImageView) {
        val animationDrawable1 = AnimationDrawable()
        animationDrawable1.addFrame(CalendarExt.getDrawable(R.drawable.lj_md_lz_1),120)
        animationDrawable1.addFrame(CalendarExt.getDrawable(R.drawable.lj_md_lz_2),120)
        animationDrawable1.addFrame(CalendarExt.getDrawable(R.drawable.lj_md_lz_3),120)
        animationDrawable1.addFrame(CalendarExt.getDrawable(R.drawable.lj_md_lz_4),120)
        animationDrawable1.addFrame(CalendarExt.getDrawable(R.drawable.lj_md_lz_5),120)
        animationDrawable1.addFrame(CalendarExt.getDrawable(R.drawable.lj_md_lz_6),120)
        animationDrawable1.isOneShot = false
        playImageView.setImageDrawable(animationDrawable1)
        animationDrawable1.start()
    }

    /**
     * Calls refreshDownCountTime once a minute for 60 minutes, passing the loop index 0 to 59 as
     * day together with the unchanged endTime. Later calls return early because of the flag.
     */
    fun startDownCountTime(endTime: Long) {
        if(mIsStartDownCount){
            return
        }
        mIsStartDownCount = true
        // 倒计时
        doUILaunch {
            for (i in 0 until 60) {
                val day = i
                mView?.refreshDownCountTime(day, endTime)
                delay(1000 * 60L)
            }
        }
    }

    /**
     * Works like startDownCountTime but calls refreshGodCountTime and has its own flag, so the two
     * loops can run at the same time.
     */
    fun startGodCountTime(endTime: Long) {
        if(mIsStartGodCount){
            return
        }
        mIsStartGodCount = true
        // 倒计时
        doUILaunch {
            for (i in 0 until 60) {
                val day = i
                mView?.refreshGodCountTime(day, endTime)
                delay(1000 * 60L)
            }
        }
    }
}
