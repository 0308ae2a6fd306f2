/*
 * Shows a lamp pack's detail page and lets the user pick a payment option and start a purchase.
 * initViews binds the presenter, reads the intent extras, wires the listeners, then asks the
 * presenter for the detail of mPackId. The presenter answers through requestLampDetailFinish,
 * which fills the texts, builds the option grid, label icons and countdowns, and may press the buy
 * button itself. The chosen option lives in the pay adapter's mChoosePosition, and the buy click
 * reads it to send lamp_ids plus that option to payLamp. Countdown ticks come back through the two
 * refresh callbacks.
 */
package galmerio.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.base.activity.BaseSuperFastActivity
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjMdActivitySuperGroupLampDetailBinding
import config.ConfigManager
import contract.GroupLampDetailView as LampView
import imageloader.ImageLoader2
import mmc.fortunetelling.pray.qifutai.util.DateUtils
import galmerio.GalmerioManager
import galmerio.adapter.GroupLampNewYearPayAdapter
import galmerio.adapter.GroupLampPayAdapter
import galmerio.model.GroupDetailPayBean
import galmerio.model.GroupLampDetailData
import galmerio.model.GroupLampDetailPay
import galmerio.mvp.presenter.SuperGroupLampDetailPresenter
import galmerio.view.FloatingShapeEntity
import galmerio.view.ShapeEntity
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import pay.StatUtils
import app.vip.VipManager

/**
 * Implements the LampView contract, so every presenter result reaches the screen through the
 * override methods below.
 */
class SuperGroupLampDetailActivity : BaseSuperFastActivity<LjMdActivitySuperGroupLampDetailBinding>(), LampView {

    /**
     * Read from the "auto_start_buy" extra; when true, each successful detail load ends with a
     * programmatic buy click.
     */
    private var mAutoStartBuy = false
    /**
     * Null until the first successful load; the buy click does nothing while it is null, and the
     * effect dialog receives whatever is held here.
     */
    private var mGroupDetailData: GroupLampDetailData? = null
    private val mPresenter by lazy { SuperGroupLampDetailPresenter() }
    private var mPackId = ""
    /**
     * Both VIP texts come from remote config with a string-resource fallback, are set in initData,
     * and are shown by checkVip.
     */
    private var mNoLoginMsg = ""
    private var mLoginMsg = ""
    /**
     * Pay id from the intent; a matching option overrides the server's default selection in
     * setPayAdapter.
     */
    private var mAutoCheckPayId = ""

    /**
     * Runs on every onResume, so the VIP strip is re-evaluated each time the screen comes back to
     * the front.
     */
    private fun checkVip() {
        if (VipManager.isVip) {
            viewBinding.vTvVipText.text = mLoginMsg
            viewBinding.vTvVipBtn.text = CalendarExt.getString(R.string.lj_base_vip_center)
        } else {
            viewBinding.vTvVipText.text = mNoLoginMsg
            viewBinding.vTvVipBtn.text = CalendarExt.getString(R.string.lj_base_belcome_vip)
        }
    }

    private fun doAnim() {
        mPresenter.doLightAnim(viewBinding.vIvLampLight)
        mPresenter.doResAnim(viewBinding.vIvSuspend1)
        mPresenter.doResAnim(viewBinding.vIvSuspend2)
        mPresenter.doResAnim(viewBinding.vIvSuspend3)
        mPresenter.doResAnim(viewBinding.vIvSuspend4)
    }

    /**
     * initViews and onActivityResult both iterate this list, so a presenter added here is both
     * bound and given activity results.
     */
    private fun getPresenterList(): List<Any>? = listOf(mPresenter)

    override fun initBinding(binding: LjMdActivitySuperGroupLampDetailBinding) {

    }

    override fun initViews() {
        // Entries that are not a BaseSuperPresenter are skipped silently by the safe cast.
        getPresenterList()?.forEach {
            (it as? BaseSuperPresenter<LampView>)?.onBindActivity(this, this)
        }
        // Extras are read before initData because the detail request uses mPackId; a missing
        // pack_id becomes an empty string.
        mPackId = intent.getStringExtra("pack_id") ?: ""
        mAutoStartBuy = intent.getBooleanExtra("auto_start_buy", false)
        mAutoCheckPayId = intent.getStringExtra("auto_start_buy_id") ?: ""
        initListener()
        initData()
    }

    private fun initData() {
        showLoading()
        mPresenter.requestGroupLampDetail(mPackId)
        // Level 1 gives 1*20+10 = 30 floating shapes before any option is tapped.
        showShape(1)
        doAnim()
        // The config lookup already gets the resource text as its default, and the elvis covers a
        // null return as well.
        mNoLoginMsg = ConfigManager.getInstance()
            .getString(this, "galmerio_vip_dialog_msg", CalendarExt.getString(R.string.lj_md_vip_no_login_tip))
            ?: CalendarExt.getString(R.string.lj_md_vip_no_login_tip)
        mLoginMsg = ConfigManager.getInstance()
            .getString(this, "galmerio_vip_dialog_price", CalendarExt.getString(R.string.lj_md_vip_login_tip))
            ?: CalendarExt.getString(R.string.lj_md_vip_login_tip)
    }

    private fun initListener() {
        CalendarExt.onClick(viewBinding.vIvTopLeft) {
            finish()
        }
        CalendarExt.onClick(viewBinding.vTvTopRight) {
            // Passes the cached detail, which is still null if the load has not finished or has
            // failed.
            mPresenter.showEffectDialog(mGroupDetailData)
        }
        CalendarExt.onClick(viewBinding.vLlVip) {
            StatUtils.reportEvent("明灯_灯_VIP：v1024_qfmd_qingdengge_diandeng_VIP", viewBinding.vTvLampName.text.toString())
            // Opens page "1" through the manager callback; if no callback is registered, the tap
            // only reports the event.
            GalmerioManager.getInstance().callback?.openPage(this, "1")
        }
        CalendarExt.onClick(viewBinding.vClLightOn) {
            mGroupDetailData?.let {
                val pays = it.pays
                // Asks whichever of the two adapter types is installed for its selection, and
                // falls back to 0 when neither adapter is set yet.
                val choosePosition = (viewBinding.vRvChoosePay.adapter as? GroupLampPayAdapter)?.mChoosePosition
                        ?: (viewBinding.vRvChoosePay.adapter as? GroupLampNewYearPayAdapter)?.mChoosePosition ?: 0
                // The size check skips the purchase when pays is empty or the selection lies past
                // the list.
                if (pays != null && pays.size > choosePosition) {
                    // Without lamp_ids no pay bean is built and nothing is reported.
                    mGroupDetailData?.lamp_ids?.let {
                        StatUtils.reportEvent("明灯_灯_前往点灯：v1024_qfmd_qingdengge_diandeng_diandeng", mGroupDetailData?.name)
                        mPresenter.payLamp(GroupDetailPayBean(it, pays[choosePosition]))
                    }
                }
            }
        }
    }

    /**
     * The selected index starts at 0. It becomes the last option with default_pay "true", and then
     * the last option whose id equals mAutoCheckPayId. Example: with [a, b(default), c(id X)] and
     * X requested, i ends at 2; with no match it stays at 1.
     */
    private fun setPayAdapter(list: List<GroupLampDetailPay>) {
        var i = 0
        list.forEachIndexed { index, pay -> if (pay.default_pay == "true") i = index }
        list.forEachIndexed { index, pay -> if (mAutoCheckPayId == pay.id) i = index }
        // One grid column per option keeps all options in a single row; an empty list uses 4
        // because GridLayoutManager rejects a span count below 1.
        viewBinding.vRvChoosePay.layoutManager = GridLayoutManager(this, if (list.isEmpty()) 4 else list.size)
        // Exactly two options get the new-year adapter, and every other count gets the regular
        // one. Both receive i as the initial selection.
        if (list.size == 2) {
            viewBinding.vRvChoosePay.adapter = GroupLampNewYearPayAdapter(this, list as MutableList<GroupLampDetailPay>, i)
        } else {
            viewBinding.vRvChoosePay.adapter = GroupLampPayAdapter(this, list as MutableList<GroupLampDetailPay>, i)
        }
        (viewBinding.vRvChoosePay.adapter as? GroupLampNewYearPayAdapter)?.run {
            // A tap reports the position's event, then moves the selection, resizes the particle
            // effect and swaps in that option's images.
            setAdapterItemOnClickListener { _, position ->
                (viewBinding.vRvChoosePay.adapter as? GroupLampNewYearPayAdapter)?.let {
                    when (position) {
                        0 -> {
                            StatUtils.reportEvent("明灯_灯_30天：v1024_qfmd_qingdengge_diandeng_30", viewBinding.vTvLampName.text.toString())
                        }
                        1 -> {
                            StatUtils.reportEvent("明灯_灯_1年：v1024_qfmd_qingdengge_diandeng_1y", viewBinding.vTvLampName.text.toString())
                        }
                    }
                    it.checkPosition(position)
                    // Position p gives level p+1, so the first option shows 30 shapes and the
                    // second shows 50.
                    showShape(position + 1)
                    setUpChoosePayView(it.list[position])
                }
            }
        }
        (viewBinding.vRvChoosePay.adapter as? GroupLampPayAdapter)?.run {
            setAdapterItemOnClickListener { _, position ->
                (viewBinding.vRvChoosePay.adapter as? GroupLampPayAdapter)?.let {
                    // Events exist only for positions 0–3; taps on later options still select but
                    // report nothing.
                    when (position) {
                        0 -> {
                            StatUtils.reportEvent("明灯_灯_30天：v1024_qfmd_qingdengge_diandeng_30", viewBinding.vTvLampName.text.toString())
                        }
                        1 -> {
                            StatUtils.reportEvent("明灯_灯_90天：v1024_qfmd_qingdengge_diandeng_90", viewBinding.vTvLampName.text.toString())
                        }
                        2 -> {
                            StatUtils.reportEvent("明灯_灯_1年：v1024_qfmd_qingdengge_diandeng_1y", viewBinding.vTvLampName.text.toString())
                        }
                        3 -> {
                            StatUtils.reportEvent("明灯_灯_3年：v1024_qfmd_qingdengge_diandeng_3y", viewBinding.vTvLampName.text.toString())
                        }
                    }
                    it.checkPosition(position)
                    showShape(position + 1)
                    setUpChoosePayView(it.list[position])
                }
            }
        }
    }

    /**
     * Placeholder 0 is passed for the intro lamp and the banner, while the other views get
     * specific default drawables.
     */
    private fun setUpChoosePayView(pay: GroupLampDetailPay) {
        ImageLoader2.getInstance().display(this, pay.lamp_image, viewBinding.vIvIntroLamp, 0)
        ImageLoader2.getInstance().display(this, pay.lamp_image, viewBinding.vIvLamp, R.drawable.qifu_lamp_default)
        ImageLoader2.getInstance().display(this, pay.light_effect_image, viewBinding.vIvLampLight, R.drawable.qfmd_zhuguang_back)
        ImageLoader2.getInstance().display(this, pay.buy_bar, viewBinding.vIvActivityBanner, 0)
        // An empty background_image leaves the current background in place instead of clearing it.
        if (!pay.background_image.isNullOrEmpty()) {
            ImageLoader2.getInstance().display(this, pay.background_image, viewBinding.vIvLampBg, R.drawable.qifu_detail_bg_default)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to every presenter after the base class has handled them.
        getPresenterList()?.forEach {
            (it as? BaseSuperPresenter<LampView>)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds level*20+10 shapes, each with a random value in [0, 60). The view's existing entity
     * list is cleared first. The new list is installed and animated only when the view already
     * returned a non-null entity list.
     */
    private fun showShape(i: Int) {
        val shapeEntity = viewBinding.vShapeFlowView.getShapeEntity()
        shapeEntity?.clear()
        val list = ArrayList<ShapeEntity>()
        for (i in 0 until (i * 20 + 10)) {
            list.add(FloatingShapeEntity((Math.random() * 60).toDouble(), 0.3f, viewBinding.vShapeFlowView))
        }
        shapeEntity?.run {
            viewBinding.vShapeFlowView.shapeEntity = list
            viewBinding.vShapeFlowView.startAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shape animation when the activity goes away; it is started by showShape.
        viewBinding.vShapeFlowView.stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        checkVip()
    }

    /**
     * Presenter tick for the lighting deadline started by startDownCountTime; millis is formatted
     * into the count-end template.
     */
    override fun refreshDownCountTime(type: Int, millis: Long) {
        viewBinding.vTvLightOnCount.text = CalendarExt.getFormatString(R.string.lj_md_format_count_end, DateUtils.formatTimeAgo(millis))
    }

    /**
     * Presenter tick for the good-time countdown started by startGodCountTime.
     */
    override fun refreshGodCountTime(type: Int, millis: Long) {
        viewBinding.vTvCountTime.text = DateUtils.formatTimeAgo(millis)
    }

    /**
     * On null data the error is toasted, and mGroupDetailData keeps any earlier value.
     */
    override fun requestLampDetailFinish(data: GroupLampDetailData?, errorMessage: String?) {
        if (data != null) {
            mGroupDetailData = data
            viewBinding.vTvLampRight.visibility = View.GONE
            viewBinding.vTvLampLeft.visibility = View.GONE
            viewBinding.vTvTopTitle.text = data.name
            viewBinding.vTvLampName.text = data.name
            viewBinding.vTvIntro1Title.text = data.profile
            viewBinding.vTvIntro1.text = data.desc
            viewBinding.vTvIntro1Effect.text = data.effect
            viewBinding.vTvIntro1Apply.text = data.target
            //介绍图
            if (data.detail_image.isNullOrEmpty()) viewBinding.vIvIntroRes.visibility = View.GONE
            else {
                viewBinding.vIvIntroRes.visibility = View.VISIBLE
                ImageLoader2.getInstance().display(this, data.detail_image, viewBinding.vIvIntroRes, 0)
            }
            //加持金额列表
            data.pays?.let {
                // The grid selection comes from setPayAdapter's index, while the images shown
                // right after belong to the first option.
                setPayAdapter(it)
                if (it.isNotEmpty()){
                    setUpChoosePayView(it[0])
                }
            }

            // All four label slots are hidden first, then slot n shows label n. Labels past index
            // 3 or with an empty icon leave their slot hidden, so an empty icon at index 1 hides
            // slot 2 while slot 3 can still show.
            viewBinding.vIvSuspend1.visibility = View.GONE
            viewBinding.vIvSuspend2.visibility = View.GONE
            viewBinding.vIvSuspend3.visibility = View.GONE
            viewBinding.vIvSuspend4.visibility = View.GONE
            data.label?.forEachIndexed { index, it ->
                if (!it.label_icon.isNullOrEmpty()) {
                    when (index) {
                        0 -> {
                            viewBinding.vIvSuspend1.visibility = View.VISIBLE
                            ImageLoader2.getInstance().display(this, it.label_icon, viewBinding.vIvSuspend1, 0)
                            CalendarExt.onClick(viewBinding.vIvSuspend1) { _ ->
                                StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", data.name)
                                if (it.detail_url.isNullOrEmpty()) {
                                    // With no detail_url, the page scrolls so that its top sits
                                    // 10dp above the bottom edge of the option grid.
                                    viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - CalendarExt.dpToPx(10.0f))
                                } else {
                                    GalmerioManager.getInstance().callback?.openUrl(this, it.detail_url)
                                }
                            }
                        }
                        1 -> {
                            viewBinding.vIvSuspend2.visibility = View.VISIBLE
                            ImageLoader2.getInstance().display(this, it.label_icon, viewBinding.vIvSuspend2, 0)
                            CalendarExt.onClick(viewBinding.vIvSuspend2) { _ ->
                                StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", data.name)
                                if (it.detail_url.isNullOrEmpty()) {
                                    viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - CalendarExt.dpToPx(10.0f))
                                } else {
                                    GalmerioManager.getInstance().callback?.openUrl(this, it.detail_url)
                                }
                            }
                        }
                        2 -> {
                            viewBinding.vIvSuspend3.visibility = View.VISIBLE
                            ImageLoader2.getInstance().display(this, it.label_icon, viewBinding.vIvSuspend3, 0)
                            CalendarExt.onClick(viewBinding.vIvSuspend3) { _ ->
                                StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", data.name)
                                if (it.detail_url.isNullOrEmpty()) {
                                    viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - CalendarExt.dpToPx(10.0f))
                                } else {
                                    GalmerioManager.getInstance().callback?.openUrl(this, it.detail_url)
                                }
                            }
                        }
                        3 -> {
                            viewBinding.vIvSuspend4.visibility = View.VISIBLE
                            ImageLoader2.getInstance().display(this, it.label_icon, viewBinding.vIvSuspend4, 0)
                            CalendarExt.onClick(viewBinding.vIvSuspend4) { _ ->
                                StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", data.name)
                                if (it.detail_url.isNullOrEmpty()) {
                                    viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - CalendarExt.dpToPx(10.0f))
                                } else {
                                    GalmerioManager.getInstance().callback?.openUrl(this, it.detail_url)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // The second intro block appears only when buy_desc has text.
            if (data.buy_desc.isNullOrEmpty()) {
                viewBinding.vClIntro2.visibility = View.GONE
            } else {
                viewBinding.vClIntro2.visibility = View.VISIBLE
                viewBinding.vTvIntro2Title?.text = data.buy_profile
                viewBinding.vTvIntro2?.text = data.buy_desc
            }
            // Both banners and the countdown row are reset to hidden on every load, then revealed
            // by the rules below.
            viewBinding.vFlResBanner.visibility = View.GONE
            viewBinding.vIvActivityBanner.visibility = View.GONE
            viewBinding.vLlCountTime.visibility = View.GONE
            data.pays?.let {
                // A two-option pack shows the activity banner instead of the good-time countdown.
                if (it.size == 2) {
                    viewBinding.vIvActivityBanner.visibility = View.VISIBLE
                }else{
                    // good_time is in seconds: "3600" starts a 3,600,000 ms countdown. A
                    // non-numeric, null or non-positive value keeps the row hidden.
                    data.good_time?.toLongOrNull()?.let {
                        if (it > 0) {
                            viewBinding.vLlCountTime.visibility = View.VISIBLE
                            mPresenter.startGodCountTime(it * 1000L)
                            viewBinding.vTvCountTimeTitle.text = CalendarExt.getFormatString(R.string.lj_md_count_time, data.good_day)
                        }
                    }
                }
            }
            // end_time -1 hides the deadline text, and any other number, 0 included, is converted
            // from seconds and started. An unparseable value leaves the view as it was.
            data.end_time?.toLongOrNull()?.let {
                if (it == -1L) {
                    viewBinding.vTvLightOnCount.visibility = View.GONE
                } else {
                    viewBinding.vTvLightOnCount.visibility = View.VISIBLE
                    mPresenter.startDownCountTime(it * 1000L)
                }
            }

            // This runs after the adapter is built, so the click reads a real selection. The flag
            // is not cleared, so every successful load repeats it.
            if (mAutoStartBuy) viewBinding.vClLightOn.performClick()
        } else {
            CalendarExt.toast(errorMessage)
        }
    }

    companion object {
        /**
         * Only pack_id is sent, so screens opened this way start with auto-buy off and no
         * preferred pay id.
         */
        fun start(context: Context?, packId: String?) {
            val intent = Intent(context, SuperGroupLampDetailActivity::class.java)
            intent.putExtra("pack_id", packId)
            context?.startActivity(intent)
        }
    }
}
