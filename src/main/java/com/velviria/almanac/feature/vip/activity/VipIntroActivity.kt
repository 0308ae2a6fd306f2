/*
 * Hosts the VIP page. It shows VipContentFragment to VIP users and VipSaleFragment to everyone
 * else, and swaps between them each time VipManager.vipServiceLive emits. The activity forwards
 * onResume to MMCV3Pay and hands activity results to PayLauncher. On a successful payment it
 * refreshes the user and opens the purchase page.
 */
package com.velviria.almanac.feature.vip.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import billing.PayCallback
import com.android.billingclient.api.Purchase
import com.talvavan.pay.PayLauncher
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.singlepay.MMCV3Pay
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.feature.databinding.VipFmMainTabBinding
import com.velviria.almanac.feature.vip.fragment.VipContentFragment
import com.velviria.almanac.feature.vip.fragment.VipSaleFragment
import user.UserManager
import app.vip.VipManager

class VipIntroActivity : BindingBaseUI<VipFmMainTabBinding>() {

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, VipIntroActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. A
            // null context also gets the flag, but then nothing is started.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    override fun initBinding(binding: VipFmMainTabBinding) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtils.applyWindowStyle(this, true)

        VipManager.vipServiceLive
                .observe(this) {
                    updateVipPage()
                }
        // Shows the right fragment at once, without waiting for vipServiceLive to emit.
        updateVipPage()
    }

    override fun onResume() {
        super.onResume()
        MMCV3Pay.getInstance().onResume()
    }

    private fun updateVipPage() {
        // Reuses a fragment already registered under its class's simple name, for example after
        // recreation. The replace below uses that same tag, so the lookup stays consistent.
        val vipFragment: Fragment = if (VipManager.isVip) {
            supportFragmentManager.findFragmentByTag(VipContentFragment::class.simpleName)
                    ?: VipContentFragment()
        } else {
            supportFragmentManager.findFragmentByTag(VipSaleFragment::class.simpleName)
                    ?: VipSaleFragment()
        }
        supportFragmentManager.beginTransaction()
                .replace(viewBinding.frameLayout.id, vipFragment, vipFragment::class.simpleName)
                .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayLauncher.handleResult(resultCode, data, object : PayCallback {
            override fun onSuccess(purchaseToken: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
                // 支付成功
                UserManager.getInstance().refresh()
                // Runs only on the PayCallback success path. Failure and cancel do nothing.
                VipManager.openPurchasePage(this@VipIntroActivity)
            }

            override fun onFail(errorMsg: String?) {
                // 支付失败
            }

            override fun onCancel() {
                // 支付取消
            }
        })
    }
}
