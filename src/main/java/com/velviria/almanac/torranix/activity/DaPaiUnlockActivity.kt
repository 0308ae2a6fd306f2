/*
 * Acts as a gate in front of DaPaiActivity. When the user is VIP or has tools access, it opens
 * DaPaiActivity and finishes itself. It checks this in onResume and again whenever toolsAccessLive
 * emits true. Otherwise the user can open the VIP page or buy a single product through
 * GmPayManager. A successful payment does not unlock directly. It shows a loading dialog for three
 * seconds and then opens VipManager's purchase page, so the unlock is picked up by the observer or
 * the resume check.
 */
package com.velviria.almanac.torranix.activity

import android.content.Intent
import android.os.Handler
import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.torranix.databinding.SlgActivityDapaiUnlockBinding
import app.vip.VipManager
import billing.GmPayManager
import billing.PayCallback
import service.ServiceLocator
import analytics.Analytics
import user.UserManager

class DaPaiUnlockActivity : BindingBaseUI<SlgActivityDapaiUnlockBinding>() {

    override fun initBinding(binding: SlgActivityDapaiUnlockBinding) {
    }

    override fun initViews() {
        Analytics.onEvent(this, "V221_caiwei_buy_show")
        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        viewBinding.ivVipUse.setOnClickListener {
            ServiceLocator.getInstance().getVipService().openVipPage(this)
        }
        viewBinding.ivUnlock.setOnClickListener {
            payUnlock()
        }

        // Only a true value navigates. False emissions leave the gate screen in place.
        VipManager.toolsAccessLive.observe(this) {
            if (it) {
                ToastUtils.showToast(this, "解锁成功")
                startActivity(Intent(this, DaPaiActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Covers a return from the VIP page or the purchase page with access already granted, and also
     * skips the gate for users who already have access.
     */
    override fun onResume() {
        super.onResume()
        val vipManager = VipManager
        if (vipManager.isVip || vipManager.hasToolsAccess()) {
            startActivity(Intent(this, DaPaiActivity::class.java))
            finish()
        }
    }

    /**
     * Builds a payment for one product with an empty JSON parameters object.
     */
    private fun payUnlock() {
        Analytics.onEvent(this, "V221_caiwei_buy_click")
        val products = PayParams.Products()
        val parameters = JsonObject()
        products.id = "102310487"
        products.parameters = parameters

        val payParams = PayParams.genPayParams(this, "10231", "tools", "user", RecordModel(), listOf(products))
        // userId is set only when user info exists. Otherwise it keeps whatever genPayParams
        // produced.
        if (UserManager.getInstance().getUserInfo() != null) {
            payParams.userId = UserManager.getInstance().getUserInfo().userId
        }

        GmPayManager.getInstance().pay(this, payParams, object : PayCallback {
            // Cancelling does nothing, so the user stays on this screen.
            override fun onCancel() {
            }

            override fun onFail(message: String?) {
                // The failure message may be null.
                ToastUtils.showToast(this@DaPaiUnlockActivity, message)
            }

            override fun onSuccess(orderNumber: String?, purchase: Purchase?, productDetail: GmProductDetails?) {
                this@DaPaiUnlockActivity.showLoadingDialog()
                // Keeps the loading dialog up for 3000 ms before dismissing it and opening the
                // purchase page.
                Handler().postDelayed({
                    dismissLoadingDialog()
                    VipManager.openPurchasePage(this@DaPaiUnlockActivity)
                }, 3000)
            }
        })
    }

}
