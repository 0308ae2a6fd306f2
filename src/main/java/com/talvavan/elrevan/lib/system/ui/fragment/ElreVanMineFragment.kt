/*
 * Shows the user's account page: a login card, a VIP banner and rows that open order lists, online
 * readings, a classroom, settings and a professional-reading web page. initView wires the rows to
 * the single onClick dispatcher, logs a page event, fills the header through updateUserInfo and
 * then registers a broadcast receiver. That receiver refreshes the header whenever a
 * "vip_surplus_time_consume" broadcast arrives, and onDestroy unregisters it from the same
 * activity. updateUserInfo reads login state and user data from UserManager on every call, so the
 * view keeps no copy of its own.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.view.View

import com.talvavan.elrevan.lib.system.ui.activity.OnlineOrderActivity
import com.talvavan.elrevan.lib.system.ui.activity.OtherSettingActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanOrderActivity

import com.velviria.almanac.base.ext.click
import com.velviria.almanac.base.ext.formatString

import online.GmOnlineHelper

import tracker.TrackerProvider

import imageloader.ImageLoader2
import oms.mmc.app.WebBrowserActivity
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentElrevanMineBinding
import oms.mmc.fortunetelling.independent.ziwei.XueTangActivity
import oms.mmc.fortunetelling.independent.ziwei.commpent.ZiWeiBaseInfoLisntener
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper
import oms.mmc.fortunetelling.independent.elrevan.util.WebParamsFactory
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanEventKeys
import oms.mmc.util.PreferenceUtils

import user.UserManager

import analytics.SettingIds

class ElreVanMineFragment : BaseFastFragment<FragmentElrevanMineBinding>(), View.OnClickListener {

    /**
     * Held so onDestroy can unregister exactly the receiver that registerPayStatus registered; it
     * stays null if registration never ran.
     */
    private var payedBroadCast: VipSurplusTimeBroadCast? = null

    override fun initView() {
        viewBinding.vLoginCardView.click(this)
        viewBinding.vMineOrder.click(this)
        viewBinding.vMineCeSuan.click(this)
        viewBinding.vMineOnlineCeSuan.click(this)
        viewBinding.vMineShengPinOrder.click(this)
        viewBinding.vMineClassroom.click(this)
        viewBinding.vMineZhuanYeCs.click(this)
        viewBinding.vMineSetting.click(this)
        viewBinding.vMineVipBanner.click(this)
        UmengDataHelper.instance.let {
            it.onEvent(activity,SettingIds.SETTING_PAGE_ID,SettingIds.SETTING_PAGE_LABEL)
        }
        // The header is filled once here, before the receiver exists; after that it changes only
        // when a matching broadcast arrives.
        updateUserInfo()
        registerPayStatus()
    }

    /**
     * Dispatches by comparing the clicked view with each binding view in turn; a null view matches
     * no branch and does nothing.
     */
    override fun onClick(v: View?) {
        if (v == viewBinding.vLoginCardView) {
            // A logged-in user has an event logged and is sent to gotoLogin with false; a
            // logged-out user gets openLogin instead.
            if (UserManager.getInstance().isLogin) {
                UmengDataHelper.instance.let {
                    it.onEvent(activity,SettingIds.SETTING_DATA,SettingIds.SETTING_DATA_LABEL)
                }
                UserManager.getInstance().getLoginProvider().goLogin(activity)
            } else {
                UserManager.getInstance().getLoginProvider().openLogin(activity)
            }
        } else if (v == viewBinding.vMineVipBanner) {
            TrackerProvider.getInstance().track(activity,"ljvip","")
        }else if(v == viewBinding.vMineOrder){
            startActivity(Intent(activity,ElreVanOrderActivity::class.java))
            UmengDataHelper.instance.let {
                it.onEvent(activity,ElrevanEventKeys.ID_30,ElrevanEventKeys.ID_30_LABEL)
            }
        }else if(v == viewBinding.vMineOnlineCeSuan){
            startActivity(Intent(activity,OnlineOrderActivity::class.java))
        }else if(v == viewBinding.vMineClassroom){
            startActivity(Intent(activity,XueTangActivity::class.java))
            UmengDataHelper.instance.let {
                it.onEvent(activity,ElrevanEventKeys.ID_32,ElrevanEventKeys.ID_32_LABEL)
            }
        }else if(v == viewBinding.vMineZhuanYeCs){
            // The application object is cast to ZiWeiBaseInfoLisntener, and its isGM answer picks
            // which online-reading path opens.
            if((activity?.application as ZiWeiBaseInfoLisntener).isGM()){
                openOnlineGM()
            }else{
                openOnlineCN()
            }
        }else if(v == viewBinding.vMineSetting){
            startActivity(Intent(activity,OtherSettingActivity::class.java))
        }
    }

    private fun openOnlineGM(){
        WebParamsFactory.buildParams(true)
        GmOnlineHelper.getInstance()
        throw NullPointerException()
    }

    private fun openOnlineCN(){
        // A URL saved under this preference key takes priority; an empty or missing value falls
        // back to the built-in address.
        val webUrl = PreferenceUtils.getString(activity, "V486_online_url")
        val url = if (TextUtils.isEmpty(webUrl)) "https://touch.fortune.example/collect?channel=appzxcs_az_111116_cbl" else webUrl
        // Parameters built with false carry the chosen URL and the online-reading title into
        // WebBrowserActivity.
        val params = WebParamsFactory.buildParams(false)
        params.setUrl(url)
        params.setTitle(getString(R.string.elrevan_plug_setting_zaixian))
        WebBrowserActivity.goBrowser(activity, params)
        UmengDataHelper.instance.let {
            it.onEvent(activity,ElrevanEventKeys.ID_34,ElrevanEventKeys.ID_34_LABEL)
        }
    }

    /**
     * Inner so it can call updateUserInfo on this fragment; intents with any other action are
     * ignored.
     */
    inner class VipSurplusTimeBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("vip_surplus_time_consume" == intent.action) {
                updateUserInfo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If activity is already null here, the ?. call skips unregistering.
        payedBroadCast?.let {
            activity?.unregisterReceiver(it)
        }
    }

    private fun registerPayStatus() {
        payedBroadCast = VipSurplusTimeBroadCast().also {
            val intentFilter = IntentFilter()
            intentFilter.addAction("vip_surplus_time_consume")
            // From API 26 the overload that takes a flag is used, with RECEIVER_EXPORTED; earlier
            // releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity?.registerReceiver(it, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(it, intentFilter)
            }
        }
    }

    /**
     * Public so the receiver and other callers can refresh the header; it logs the login state as
     * "true" or "false" on every call.
     */
    fun updateUserInfo() {
        val isLogin = UserManager.getInstance().isLogin()
        UmengDataHelper.instance.let {
            it.onEvent(activity,SettingIds.SETTING_IF_LOGIN,isLogin.toString())
        }
        val user = UserManager.getInstance().userInfo
        // The banner depends only on user.isVip, separately from the login check below; a null
        // user gets the go-pay banner with the end-date text hidden.
        if (user != null && user.isVip) {
            viewBinding.vMineVipBannerTitle.setBackgroundResource(R.drawable.elrevan_mine_vip_permission)
            viewBinding.vMineVipEndDataTv.visibility = View.VISIBLE
            // Keeps the first ten characters of vipEndDate for the validity string; a null end
            // date is formatted as an empty string.
            val validity = formatString(R.string.elrevan_vip_validity_time2, user.vipEndDate?.substring(0, 10) ?: "")
            viewBinding.vMineVipEndDataTv.text = validity
        } else {
            viewBinding.vMineVipBannerTitle.setBackgroundResource(R.drawable.elrevan_mine_vip_banner_gopay)
            viewBinding.vMineVipEndDataTv.visibility = View.GONE
        }
        // When logged in but the user is null, the avatar, nickname and tip keep whatever they
        // showed before.
        if (isLogin) {
            if (user != null) {
                if (!TextUtils.isEmpty(user.avatar)) {
                    ImageLoader2.getInstance().display(activity, user.avatar, viewBinding.ivAvatar, R.drawable.elrevan_plug_male)
                }
                val userNickname = user.nickName
                viewBinding.vUserNickName.text = userNickname
                viewBinding.vUserLoginTip.visibility = View.GONE
            }
        } else {
            viewBinding.ivAvatar.setImageResource(R.drawable.elrevan_plug_male)
            viewBinding.vUserNickName.setText(R.string.elrevan_plug_setting_login_tips)
            viewBinding.vUserLoginTip.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the layout without a parent container, using the fragment's own layoutInflater.
     */
    override fun setupViewBinding(): FragmentElrevanMineBinding {
        return FragmentElrevanMineBinding.inflate(layoutInflater)
    }
}
