/*
 * Gathers the main screen's startup work: requesting VIP record data, passing intents to the
 * tracker, routing push notifications, registering the payment callback and reading which tab to
 * show.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.paypal.PayCallback
import com.talvavan.pay.paypal.PayManager
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortunetelling.independent.base.utils.VipStatusHelper
import tracker.TrackerProvider
import elrevan.nav.ElrevanRouter

class MainViewModel : BaseViewModel() {

    var defaultOpenLogin = false
    var defaultTabItem = 0
    /**
     * Stays -1 until parseIntent reads a tab index from an intent.
     */
    var currentItem = -1
    var refreshItem = -1

    fun getHuangDaXianRecord() {
        activity?.let {
            VipStatusHelper.requestHuangdaxianRecords(it)
            VipStatusHelper.requestCaiweiRecords(it)
        }
    }

    fun handleAction(intent: Intent?) {
        TrackerProvider.getInstance().handleIntent(appCompatActivity, intent)
    }

    /**
     * Missing extras become empty strings. Only the page name and data reach the router, and
     * nothing happens without an activity.
     */
    fun handlePushEnter(intent: Intent) {
        if (null != activity) {
            val mPushType: String = intent.getStringExtra("notify_open_flag") ?: ""
            val mPage: String = intent.getStringExtra("modulename") ?: ""
            val mPushData: String = intent.getStringExtra("data") ?: ""
            ElrevanRouter.route(activity as Activity, mPage, mPushData)

        }
    }

    fun initGmH5Pay() {
        PayManager.getInstance().setPayCallback(PayResultCallback())
    }

    /**
     * After the base pay step, opens the product page through TrackerProvider, with a result
     * callback when one was given.
     */
    class PayResultCallback : PayCallback() {
        override fun pay(activity: FragmentActivity?, skuId: String?, callback: ((Int, Intent) -> Unit)?) {
            super.pay(activity, skuId, callback)
            if (null != callback) {
                TrackerProvider.openPageWithCallback(activity, skuId, "", callback)
            } else TrackerProvider.openPage(activity, skuId)
        }
    }


    /**
     * Reads "tab_change" as a string and converts it, so "2" gives currentItem 2 and a missing
     * extra gives -1. A null intent leaves currentItem unchanged.
     */
    fun parseIntent(intent: Intent?) {
        intent?.let {
            val tab = it.extras?.getString("tab_change","-1")
            currentItem = (tab ?: "-1").toInt()
        }
    }

}
