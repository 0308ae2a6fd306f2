/*
 * Shows a settings screen whose rows each lead somewhere different: a reminder settings screen,
 * in-app browser pages titled through an intent extra, a support web page, a version screen or the
 * app store listing. initView registers the activity as the single click listener for every row.
 * onClick tells the rows apart by comparing the clicked view with each binding field in turn. All
 * binding access uses safe calls, so a missing binding makes every branch a no-op.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Intent
import android.view.View

import com.velviria.almanac.util.res.ResourceUtils

import oms.mmc.app.WebBrowserActivity
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ActivityOtherSettingBinding
import oms.mmc.fortunetelling.independent.ziwei.ActionBarBrower
import oms.mmc.fortunetelling.independent.ziwei.YunChengSettingActivity
import oms.mmc.fortunetelling.independent.elrevan.util.WebParamsFactory
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanEventKeys
import oms.mmc.web.WebIntentParams

import com.talvavan.elrevan.lib.system.utils.KefuUrlBuilder

import oms.mmc.util.MarketUtils

import screen.ScreenSetup

class OtherSettingActivity : BaseFastActivity<ActivityOtherSettingBinding>(), View.OnClickListener {

    override fun setupViewBinding(): ActivityOtherSettingBinding {
        return ActivityOtherSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate() {
        super.onCreate()
        ScreenSetup.apply(this)
    }

    override fun initView() {
        // Every row shares this listener, and a row left out here never reaches onClick.
        viewBinding?.vMineNotify?.setOnClickListener(this)
        viewBinding?.vMineFuWuXieYi?.setOnClickListener(this)
        viewBinding?.vMineAboutUs?.setOnClickListener(this)
        viewBinding?.vMineMianZe?.setOnClickListener(this)
        viewBinding?.vMineHelper?.setOnClickListener(this)
        viewBinding?.vMineVersionDes?.setOnClickListener(this)
        viewBinding?.vMinePinJia?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // A fresh Intent is built on each click, but only the about-us and disclaimer branches
        // fill it, as a carrier for the "title" extra handed to the browser helper.
        val intent = Intent()
        //每日运程提醒
        if (view == viewBinding?.vMineNotify) {
            startActivity(Intent(this, YunChengSettingActivity::class.java))
            // The event is recorded after the reminder screen is started, with a fixed id and
            // label from ElrevanEventKeys.
            UmengDataHelper.instance.onEvent(
                getActivity(),
                ElrevanEventKeys.ID_36,
                ElrevanEventKeys.eventKeyM0
            )
        } else if (view == viewBinding?.vMineFuWuXieYi) {
            // 服务协议：不做处理
        } else if (view == viewBinding?.vMineAboutUs) {
            intent.putExtra("title", ResourceUtils.getString(R.string.elrevan_plug_setting_about_us))
            // The browser helper receives the page address plus the intent holding the title.
            ActionBarBrower.goBrowser(this, "https://m.site.example/Index/aboutus?lang=zh-tw", intent)
        } else if (view == viewBinding?.vMineMianZe) {
            intent.putExtra("title", getString(R.string.elrevan_plug_setting_main_zhe))
            ActionBarBrower.goBrowser(
                this,
                "https://m.site.example/Index/pronouncement?lang=zh-tw",
                intent
            )
        } else if (view == viewBinding?.vMineHelper) {
            val url: String = KefuUrlBuilder.buildKefuUrl(this)
            val params: WebIntentParams = WebParamsFactory.buildParams(true)
            // The support address from KefuUrlBuilder must be set on the params from
            // buildParams(true) before goBrowser, so the browser opens that page.
            params.setUrl(url)
            WebBrowserActivity.goBrowser(this, params)
        } else if (view == viewBinding?.vMineVersionDes) {
            startActivity(Intent(this, ElrevanVersionActivity::class.java))
        } else if (view == viewBinding?.vMinePinJia) {
            // MarketUtils opens the store listing for the fixed package id given here.
            MarketUtils.openMarket(getActivity(), "oms.mmc.fortunetelling.gmpay.lingdongziwei2")
        }
    }
}
