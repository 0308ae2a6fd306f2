/*
 * Runs the opening animation for two door images, loads one ad block for the page bottom, and
 * starts a payment. doDoorAnim sizes each door first, then moves both apart together over 2500 ms.
 * It reports progress from the right door and hides both doors when the animation ends.
 * loadPageData keeps the last block whose flag matches in pageBottomData. payCaiShen builds fixed
 * product params and adds the user id only when user info exists.
 */
package com.velviria.almanac.torranix.vm

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import billing.GmPayManager
import billing.PayCallback
import com.google.gson.JsonObject
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import oms.mmc.repository.dto.model.AdBlockModel
import screen.ScreenUtils
import user.UserManager

class CaiShenViewModel : LoadingViewModel() {

    private fun setDoorLayout(view: ImageView, leftDoor: Boolean) {
        val layoutParams = view.layoutParams
        // The width is 55% of the current height, so the view must already be laid out; an
        // unmeasured height of 0 gives a width of 0.
        layoutParams.width = (view.height * 0.55).toInt()
        view.layoutParams = layoutParams
        // Example: with a 1080 screen and a 1000 height, the width is 550 and diff is 550 - 540 =
        // 10, so the left door gets -10 and the right door +10.
        val diff = (layoutParams.width - ScreenUtils.getScreenWidth().div(2f)).let {
            if (leftDoor) -it else it
        }
        view.translationX = diff
    }

    fun doDoorAnim(ivLeftDoor: ImageView, ivRightDoor: ImageView, onAnimProgress: (value: Int) -> Unit) {
        setDoorLayout(ivLeftDoor, true)
        setDoorLayout(ivRightDoor, false)

        val baseValue = ScreenUtils.getScreenWidth().div(2f)

        val animLeft = ObjectAnimator.ofFloat(ivLeftDoor, "translationX", -50f, -baseValue)
        val animRight = ObjectAnimator.ofFloat(ivRightDoor, "translationX", 50f, baseValue)
        // 以右门的位移换算开门进度百分比
        animRight.addUpdateListener {
            // Progress is the offset as a share of half the screen width. With a half width of
            // 540, it runs from 50/540, about 9, up to 100.
            onAnimProgress(((it.animatedValue as Float).div(baseValue) * 100).toInt())
        }
        // Only the right animator carries the hide listener; this works because the set gives both
        // doors the same duration.
        animRight.addListener(HideDoorsListener(ivLeftDoor, ivRightDoor))

        AnimatorSet().apply {
            playTogether(animLeft, animRight)
            duration = 2500
            start()
        }
    }

    val pageBottomData = MutableLiveData<AdBlockModel>()

    fun loadPageData() {
        ApiClient.requestAdData("452") { adstends ->
            adstends ?: return@requestAdData
            // Starting from the current value means a response with no matching block re-posts the
            // old value, and the last match wins.
            var bottomData: AdBlockModel? = pageBottomData.value
            adstends.data.forEach {
                if (it.flag == "setion_zhaocai") {
                    bottomData = it
                }
            }
            pageBottomData.value = bottomData
        }
    }

    fun payCaiShen(activity: Activity, callback: PayCallback) {
        val products = PayParams.Products()
        val parameters = JsonObject()
        products.id = "102310486"
        products.setParameters(parameters)
        val payParams = PayParams.genPayParams(activity,
                "10231", "tools", "user", RecordModel(), listOf(products))
        // Without a user, userId keeps whatever value genPayParams gave it.
        if (UserManager.getInstance().getUserInfo() != null) {
            payParams.userId = UserManager.getInstance().getUserInfo().userId
        }
        GmPayManager.getInstance().pay(activity, payParams, callback)
    }
}
