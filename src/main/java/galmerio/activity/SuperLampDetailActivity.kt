/*
 * Shows the lamp detail screen: a swipeable pager of lamps, a row of purchase options for the
 * current lamp, and the wish, countdown and banner areas around them. refreshData asks
 * SuperLampDetailPresenter for the lamp list, and the presenter answers through
 * requestLampDetailFinish. That method fills mLampList, selects the page whose lamp_id matches
 * mLampId and calls setUpView. setUpView rebuilds every section for that page and ends in
 * setPayAdapter, which installs a pay adapter and picks the preselected option. The light-on
 * button reads the chosen option back from that adapter and passes a PayLampData to the
 * presenter's payLamp.
 */
package galmerio.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.velviria.almanac.base.activity.BaseSuperFastActivity
import com.velviria.almanac.base.ext.click
import com.velviria.almanac.base.ext.dp
import com.velviria.almanac.base.ext.getStringRes
import com.velviria.almanac.base.ext.formatString
import com.velviria.almanac.base.ext.getDrawableRes
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjMdActivitySuperLampDetailBinding

import config.ConfigManager

import java.util.Calendar

import imageloader.ImageLoader2

import galmerio.GalmerioManager
import galmerio.adapter.LampAdapter
import galmerio.adapter.LampNewYearPayAdapter
import galmerio.adapter.LampPayAdapter
import galmerio.model.LampDetailData
import galmerio.model.LampDetailPay
import galmerio.model.PayLampData
import galmerio.mvp.presenter.SuperLampDetailPresenter
import galmerio.view.FloatingShapeEntity
import galmerio.view.ShapeEntity

import mmc.fortunetelling.pray.qifutai.util.DateUtils

import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import oms.mmc.util.DebugConfig

import pay.StatUtils

import app.vip.VipManager

import user.UserManager

import contract.LampDetailView as SuperLampView

/**
 * Hosts the lamp detail view contract. The presenter pushes results back through
 * requestLampDetailFinish, refreshDownCountTime and refreshGodCountTime.
 */
class SuperLampDetailActivity : BaseSuperFastActivity<LjMdActivitySuperLampDetailBinding>(), SuperLampView {

    /**
     * Created lazily on first use. It is bound to this activity in initViews before any request is
     * made.
     */
    val mPresenter by lazy { SuperLampDetailPresenter() }
    /**
     * Once the user closes the resource banner, this stays true for the life of the activity.
     * Later page changes in setUpView then keep the banner hidden.
     */
    private var mIsCloseResBanner = false

    /**
     * This same list instance is handed to LampAdapter, so clearing and refilling it changes the
     * pager's backing data in place.
     */
    private val mLampList = ArrayList<LampDetailData>()
    /**
     * This list is shared with whichever pay adapter is installed. setPayAdapter replaces its
     * contents for each lamp shown.
     */
    private val mPayList = ArrayList<LampDetailPay>()

    /**
     * Filled in initData from config, with a string resource as the fallback. checkVip uses it for
     * users who are not VIP.
     */
    private var mNoLoginMsg = ""
    private var mLoginMsg = ""

    // 等跳转过来
    var mLampId = ""
    var mListId = ""

    /**
     * When true, requestLampDetailFinish clicks the light-on button itself once the data has
     * loaded. It also suppresses the swipe hint toast.
     */
    private var mAutoStartBuy = false
    private var mGalmeRioUserId = ""
    /**
     * Pay option id to preselect. It only applies to the pay entry whose lamp_id also equals
     * mLampId.
     */
    private var mAutoCheckPayId = ""
    /**
     * One-shot flag. It makes onPageSelected skip the setUpView call that a programmatic page
     * change would trigger, because requestLampDetailFinish already calls setUpView directly.
     */
    private var mIsAutoScrollVp = false

    companion object {
        /**
         * Puts only the lamp, list_id and userId extras; an empty userId is left out. A
         * non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. Any exception
         * while starting is logged rather than rethrown.
         */
        fun start(context: Context?, lampId: String?, listId: String?, userId: String?) {
            val intent = Intent(context, SuperLampDetailActivity::class.java)
            intent.putExtra("lamp", lampId)
            intent.putExtra("list_id", listId)
            if (!TextUtils.isEmpty(userId)) {
                intent.putExtra("userId", userId)
            }
            try {
                if (context is Activity) {
                    context.startActivity(intent)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context!!.startActivity(intent)
                }
            } catch (e: Exception) {
                DebugConfig.printError(e.message)
            }
        }
    }

    /**
     * Every presenter listed here gets bound in initViews and receives forwarded activity results.
     */
    fun getPresenterList(): List<Any>? {
        return listOf(this.mPresenter)
    }

    override fun initBinding(binding: LjMdActivitySuperLampDetailBinding) {
    }

    /**
     * Binds the presenters first, so the later request in refreshData has a view to report back
     * to. Missing extras default to empty strings and false. The pay grid starts with four spans
     * and an empty LampPayAdapter; setPayAdapter resizes or replaces both once data arrives.
     */
    override fun initViews() {
        getPresenterList()?.forEach {
            (it as? BaseSuperPresenter<SuperLampView>)?.onBindActivity(this, this)
        }
        mGalmeRioUserId = intent.getStringExtra("userId") ?: ""
        mLampId = intent.getStringExtra("lamp") ?: ""
        mListId = intent.getStringExtra("list_id") ?: ""
        mAutoStartBuy = intent.getBooleanExtra("auto_start_buy", false)
        mAutoCheckPayId = intent.getStringExtra("auto_start_buy_id") ?: ""
        viewBinding.vVp2Lamp.adapter = LampAdapter(this, this.mLampList)
        viewBinding.vRvChoosePay.layoutManager = GridLayoutManager(this, 4)
        viewBinding.vRvChoosePay.adapter = LampPayAdapter(this, this.mPayList)
        initListener()
        initData()
    }

    /**
     * Forwards results to each bound presenter after the framework handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenterList()?.forEach {
            (it as? BaseSuperPresenter<SuperLampView>)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * refreshData shows loading and starts the lamp request. The candle animation starts while its
     * view is hidden; setUpView shows it only for lamps whose is_show_candle is "1".
     */
    private fun initData() {
        refreshData()
        doAnim()

        // The elvis fallback covers a null from the config lookup, so both messages always end up
        // with text.
        mNoLoginMsg = ConfigManager.getInstance().getString(this, "galmerio_vip_dialog_msg", getStringRes(R.string.lj_md_vip_no_login_tip)) ?: getStringRes(R.string.lj_md_vip_no_login_tip)
        mLoginMsg = ConfigManager.getInstance().getString(this, "galmerio_vip_dialog_price", getStringRes(R.string.lj_md_vip_login_tip)) ?: getStringRes(R.string.lj_md_vip_login_tip)

        mPresenter.startCandleAnim(viewBinding.vIvLampCandle)
        viewBinding.vIvLampCandle.visibility = View.GONE
    }

    /**
     * Starts the light animation and one resource animation on each of the four floating label
     * views. setUpView later decides which of those views are visible.
     */
    private fun doAnim() {
        mPresenter.doLightAnim(viewBinding.vIvLampLight)
        mPresenter.doResAnim(viewBinding.vIvSuspend1)
        mPresenter.doResAnim(viewBinding.vIvSuspend2)
        mPresenter.doResAnim(viewBinding.vIvSuspend3)
        mPresenter.doResAnim(viewBinding.vIvSuspend4)
    }

    /**
     * Wires every fixed click target once. Listeners that depend on the current lamp are set again
     * in setUpView each time a page is shown.
     */
    private fun initListener() {
        click(viewBinding.vIvResClose) {
            mIsCloseResBanner = true
            viewBinding.vFlResBanner.visibility = View.GONE
        }
        click(viewBinding.vIvTopLeft) {
            finish()
        }

        // Moves the pager back one page. setUpChooseView hides this arrow on the first page.
        click(viewBinding.vTvLampLeft) {
            viewBinding.vVp2Lamp.currentItem = viewBinding.vVp2Lamp.currentItem - 1
        }

        click(viewBinding.vTvLampRight) {
            viewBinding.vVp2Lamp.currentItem = viewBinding.vVp2Lamp.currentItem + 1
        }

        click(viewBinding.vLlVip) {
            StatUtils.reportEvent("明灯_灯_VIP：v1024_qfmd_qingdengge_diandeng_VIP", viewBinding.vTvLampName.text.toString())
            GalmerioManager.getInstance().callback?.openPage(
                    this,
                    "1"
            )
        }

        // Does nothing if the pager points past the loaded list, or if the current lamp has no
        // pays.
        click(viewBinding.vClLightOn) {
            if (mLampList.size <= viewBinding.vVp2Lamp.currentItem) {
                return@click
            }
            // Reads the chosen index from whichever adapter type setPayAdapter installed. It stays
            // 0 if neither type is present.
            var carPosition = 0
            (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.apply {
                carPosition = this.mChoosePosition

            } ?: kotlin.run {
                (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.apply {
                    carPosition = this.mChoosePosition

                }
            }

            val pays = mLampList[viewBinding.vVp2Lamp.currentItem].pays
            if (pays.isNullOrEmpty()) {
                return@click
            }

            // The third argument is true when the lamp has no wish list_id. The fourth carries
            // that list_id, possibly null.
            val payLampData = PayLampData(
                    mLampList[viewBinding.vVp2Lamp.currentItem].lamp_id,
                    pays[carPosition],
                    mLampList[viewBinding.vVp2Lamp.currentItem].wish?.list_id.isNullOrEmpty(),
                    mLampList[viewBinding.vVp2Lamp.currentItem].wish?.list_id
            )
            StatUtils.reportEvent("明灯_灯_前往点灯：v1024_qfmd_qingdengge_diandeng_diandeng", mLampList[viewBinding.vVp2Lamp.currentItem].name)
            mPresenter.payLamp(payLampData)

        }

        // User swipes rebuild the page through setUpView. A change made by requestLampDetailFinish
        // only clears the flag, because that method rebuilds the page itself.
        viewBinding.vVp2Lamp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!this@SuperLampDetailActivity.mIsAutoScrollVp) {
                    setUpView(position)
                } else {
                    mIsAutoScrollVp = false
                }
            }
        })
    }


    /**
     * Selects the last option whose default_pay is "true". An option matching both mLampId and
     * mAutoCheckPayId then overrides that choice. Example: default on index 1 and the auto id on
     * index 3 gives checkPosition 3. With no matches the choice stays 0.
     */
    private fun setPayAdapter(list: List<LampDetailPay>) {
        var checkPosition = 0
        list.forEachIndexed { index, it ->
            if (it.default_pay == "true") {
                checkPosition = index
            }
        }
        list.forEachIndexed { index, it ->
            if (mLampId == it.lamp_id && mAutoCheckPayId == it.id) {
                checkPosition = index
            }
        }
        mPayList.clear()
        mPayList.addAll(list)


        (viewBinding.vRvChoosePay.layoutManager as? GridLayoutManager)?.apply {
            // One span per option keeps every option on a single row; three options give three
            // spans. An empty list leaves the span count unchanged.
            if (this.spanCount != mPayList.size && mPayList.isNotEmpty()) {
                spanCount = mPayList.size
            }
        }

        // Exactly two options use LampNewYearPayAdapter; any other count uses LampPayAdapter. When
        // the installed adapter is the other type, a new one is created with the chosen position
        // instead of updating the old one.
        if (mPayList.size == 2) {
            (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.apply {
                this.mChoosePosition = checkPosition
                this.upData(mPayList)
            } ?: viewBinding.vRvChoosePay.apply {
                this.adapter = LampNewYearPayAdapter(this@SuperLampDetailActivity, mPayList, checkPosition)
            }
        } else {
            (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.apply {
                this.mChoosePosition = checkPosition
                this.upData(mPayList)
            } ?: viewBinding.vRvChoosePay.apply {
                this.adapter = LampPayAdapter(this@SuperLampDetailActivity, mPayList, checkPosition)
            }
        }
        (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.setAdapterItemOnClickListener { v, i ->
            (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.apply {
                when (i) {
                    0 -> {
                        StatUtils.reportEvent("明灯_灯_30天：v1024_qfmd_qingdengge_diandeng_30", viewBinding.vTvLampName.text.toString())
                    }

                    1 -> {
                        StatUtils.reportEvent("明灯_灯_1年：v1024_qfmd_qingdengge_diandeng_1y", viewBinding.vTvLampName.text.toString())
                    }

                }
                this.checkPosition(i)
                // Option index 1 means showShape(2), which shows 10 + 2 * 20 = 50 shapes.
                showShape(i + 1)
                setUpChoosePayView(this.list[i])
            }
        }
        (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.setAdapterItemOnClickListener { v, i ->
            (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.apply {
                when (i) {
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
                this.checkPosition(i)
                showShape(i + 1)
                setUpChoosePayView(this.list[i])
            }
        }
        // Applies the preselected option right away, so the shapes and images match before any
        // tap.
        if (list.isNotEmpty()) {
            showShape(checkPosition + 1)
            setUpChoosePayView(list[checkPosition])
        }
    }

    /**
     * lamp_image and buy_bar are always loaded. The light effect and background are loaded only
     * when present; otherwise the images set for the lamp in setUpView remain.
     */
    private fun setUpChoosePayView(lampDetailPay: LampDetailPay) {
        ImageLoader2.getInstance().displayImage(this, lampDetailPay.lamp_image, viewBinding.vIvIntroLamp, 0)
        if (!lampDetailPay.light_effect_image.isNullOrBlank()) {
            ImageLoader2.getInstance().displayImage(this, lampDetailPay.light_effect_image, viewBinding.vIvLampLight, R.drawable.qfmd_zhuguang_back)
        }
        ImageLoader2.getInstance().displayImage(this, lampDetailPay.buy_bar, viewBinding.vIvActivityBanner, 0)
        if (!lampDetailPay.background_image.isNullOrEmpty()) {
            ImageLoader2.getInstance().displayImage(this, lampDetailPay.background_image, viewBinding.vIvLampBg, 0)
        }

    }

    /**
     * Hides the right arrow on the last page and the left arrow on the first page. With a single
     * lamp, position 0 hides both.
     */
    private fun setUpChooseView(position: Int) {
        if (position >= mLampList.size - 1) {
            viewBinding.vTvLampRight.visibility = View.GONE
        } else {
            viewBinding.vTvLampRight.visibility = View.VISIBLE
        }
        if (position <= 0) {
            viewBinding.vTvLampLeft.visibility = View.GONE
        } else {
            viewBinding.vTvLampLeft.visibility = View.VISIBLE
        }
    }

    /**
     * Hidden by default and shown only when the current page's lamp_id is "22". The lamp comes
     * from the pager's currentItem, not from the position passed to setUpView.
     */
    private fun checkGoodLight() {
        viewBinding.vIvGoodLight.visibility = View.GONE
        if (mLampList.size <= viewBinding.vVp2Lamp.currentItem) {
            return
        }
        val lampDetailData = mLampList[viewBinding.vVp2Lamp.currentItem]
        if (lampDetailData.lamp_id == "22") {
            viewBinding.vIvGoodLight.visibility = View.VISIBLE
            click(viewBinding.vIvGoodLight) {
                // A buy_status of "1" opens the URL from the qfmd_gongyijihua_buy_url config key.
                // Any other status opens the URL from qfmd_gongyijihua_url. Each key has its own
                // fallback.
                if (lampDetailData.buy_status == "1") {
                    StatUtils.reportEvent("gongyideng_zhengshu", "公益灯点击证书")
                    val suiDengUrl = ConfigManager.getInstance().getString(this, "qfmd_gongyijihua_buy_url", "https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage")
                    GalmerioManager.getInstance().callback?.openUrl(
                            this,
                            suiDengUrl
                    )
                } else {
                    StatUtils.reportEvent("gongyijihua_click", "公益计划点击")
                    val suiDengUrl = ConfigManager.getInstance().getString(this, "qfmd_gongyijihua_url", "https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage")
                    GalmerioManager.getInstance().callback?.openUrl(
                            this,
                            suiDengUrl
                    )
                }
            }
        }
    }

    /**
     * Runs from onResume, so the VIP texts update after the user returns from the VIP page.
     */
    private fun checkVip() {
        if (VipManager.isVip) {
            viewBinding.vTvVipText.text = mLoginMsg
            viewBinding.vTvVipBtn.text = getStringRes(R.string.lj_base_vip_center)
        } else {
            viewBinding.vTvVipText.text = mNoLoginMsg
            viewBinding.vTvVipBtn.text = getStringRes(R.string.lj_base_belcome_vip)
        }
    }

    /**
     * Rebuilds the whole page for one lamp. The arrows and the check for lamp "22" run before the
     * bounds check, and nothing else runs for an out-of-range position. It finishes by rebuilding
     * the pay chooser for this lamp.
     */
    private fun setUpView(position: Int) {
        setUpChooseView(position)
        checkGoodLight()
        val lampDetailData: LampDetailData?
        if (mLampList.size > position && position >= 0) {
            lampDetailData = mLampList[position]
        } else {
            return
        }
        viewBinding.vTvTopTitle.text = lampDetailData?.name
        viewBinding.vTvLampName.text = lampDetailData?.name
        viewBinding.vTvIntro1Title.text = lampDetailData?.profile
        viewBinding.vTvIntro1.text = lampDetailData?.desc
        viewBinding.vTvIntro1Effect.text = lampDetailData?.effect
        viewBinding.vTvIntro1Apply.text = lampDetailData?.target
        if (lampDetailData?.detail_image.isNullOrEmpty()) {
            viewBinding.vIvIntroRes.visibility = View.GONE
        } else {
            viewBinding.vIvIntroRes.visibility = View.VISIBLE
            ImageLoader2.getInstance().displayImage(this, lampDetailData?.detail_image, viewBinding.vIvIntroRes, 0)
        }

        // The light image set here may be replaced by setUpChoosePayView, if the selected pay
        // option has its own light_effect_image.
        ImageLoader2.getInstance().displayImage(this, lampDetailData?.light_effect_image, viewBinding.vIvLampLight, R.drawable.qfmd_zhuguang_back)
        // All four label views are hidden first, so labels from the previous lamp do not linger.
        viewBinding.vIvSuspend1.visibility = View.GONE
        viewBinding.vIvSuspend2.visibility = View.GONE
        viewBinding.vIvSuspend3.visibility = View.GONE
        viewBinding.vIvSuspend4.visibility = View.GONE
        // Label index 0 to 3 maps to the four floating views. Labels beyond the fourth, or with an
        // empty icon, leave their slot hidden.
        lampDetailData?.label?.forEachIndexed { index, lampDetailLabel ->
            if (!lampDetailLabel.label_icon.isNullOrEmpty()) {
                when (index) {
                    0 -> {
                        viewBinding.vIvSuspend1.visibility = View.VISIBLE
                        ImageLoader2.getInstance().displayImage(this, lampDetailLabel.label_icon, viewBinding.vIvSuspend1, 0)
                        click(viewBinding.vIvSuspend1) {
                            StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                            if (lampDetailLabel.detail_url.isNullOrEmpty()) {
                                // With no detail_url, the tap scrolls the parent to 10dp above the
                                // bottom of the pay chooser. Example: top 800px and height 200px
                                // at density 3 give 800 + 200 - 30 = 970.
                                viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp(10f))
                            } else {
                                GalmerioManager.getInstance().callback?.openUrl(
                                        this,
                                        lampDetailLabel.detail_url
                                )
                            }
                        }
                    }
                    1 -> {
                        viewBinding.vIvSuspend2.visibility = View.VISIBLE
                        ImageLoader2.getInstance().displayImage(this, lampDetailLabel.label_icon, viewBinding.vIvSuspend2, 0)
                        click(viewBinding.vIvSuspend2) {
                            StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                            if (lampDetailLabel.detail_url.isNullOrEmpty()) {
                                viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp(10f))
                            } else {
                                GalmerioManager.getInstance().callback?.openUrl(
                                        this,
                                        lampDetailLabel.detail_url
                                )
                            }
                        }
                    }
                    2 -> {
                        viewBinding.vIvSuspend3.visibility = View.VISIBLE
                        ImageLoader2.getInstance().displayImage(this, lampDetailLabel.label_icon, viewBinding.vIvSuspend3, 0)
                        click(viewBinding.vIvSuspend3) {
                            StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                            if (lampDetailLabel.detail_url.isNullOrEmpty()) {
                                viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp(10f))
                            } else {
                                GalmerioManager.getInstance().callback?.openUrl(
                                        this,
                                        lampDetailLabel.detail_url
                                )
                            }
                        }
                    }
                    3 -> {
                        viewBinding.vIvSuspend4.visibility = View.VISIBLE
                        ImageLoader2.getInstance().displayImage(this, lampDetailLabel.label_icon, viewBinding.vIvSuspend4, 0)
                        click(viewBinding.vIvSuspend4) {
                            StatUtils.reportEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                            if (lampDetailLabel.detail_url.isNullOrEmpty()) {
                                viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp(10f))
                            } else {
                                GalmerioManager.getInstance().callback?.openUrl(
                                        this,
                                        lampDetailLabel.detail_url
                                )
                            }
                        }
                    }
                }
            }
        }

        if (lampDetailData?.buy_desc.isNullOrEmpty()) {
            viewBinding.vClIntro2.visibility = View.GONE
        } else {
            viewBinding.vClIntro2.visibility = View.VISIBLE
            viewBinding.vTvIntro2Title?.text = lampDetailData?.buy_profile
            viewBinding.vTvIntro2?.text = lampDetailData?.buy_desc
        }
        // These three areas are reset to hidden, and only the buy_status branches below show them
        // again.
        viewBinding.vFlResBanner.visibility = View.GONE
        viewBinding.vIvActivityBanner.visibility = View.GONE
        viewBinding.vLlCountTime.visibility = View.GONE

        // A buy_status of "1" shows the candle per is_show_candle, the md_tianjia_dengyou button
        // text, the resource banner unless closed, and the first advert when one exists.
        if ("1" == lampDetailData?.buy_status) {
            if ("1" == lampDetailData.is_show_candle) {
                viewBinding.vIvLampCandle.visibility = View.VISIBLE
            } else {
                viewBinding.vIvLampCandle.visibility = View.GONE
            }
            viewBinding.vTvLightOn.text = getStringRes(R.string.md_tianjia_dengyou)
            if (!mIsCloseResBanner) {
                viewBinding.vFlResBanner.visibility = View.VISIBLE
            }
            if (!lampDetailData.advert.isNullOrEmpty()) {
                ImageLoader2.getInstance().displayImage(this, lampDetailData.advert[0].image, viewBinding.vIvResBanner, 0)
                click(viewBinding.vIvResBanner) {
                    GalmerioManager.getInstance().callback.openUrl(
                            this,
                            lampDetailData.advert[0].detail_url
                    )
                }
            }
        } else if ("-1" == lampDetailData?.buy_status) {
            viewBinding.vIvLampCandle.visibility = View.GONE
            viewBinding.vTvLightOn.text = getStringRes(R.string.md_tianjia_dengyou)
            if (!mIsCloseResBanner) {
                viewBinding.vFlResBanner.visibility = View.VISIBLE
            }
            if (!lampDetailData.advert.isNullOrEmpty()) {
                ImageLoader2.getInstance().displayImage(this, lampDetailData.advert[0].image, viewBinding.vIvResBanner, 0)
                click(viewBinding.vIvResBanner) {
                    GalmerioManager.getInstance().callback.openUrl(
                            this,
                            lampDetailData.advert[0].detail_url
                    )
                }
            }
        } else {
            if ("1" == lampDetailData?.is_show_candle) {
                viewBinding.vIvLampCandle.visibility = View.VISIBLE
            } else {
                viewBinding.vIvLampCandle.visibility = View.GONE
            }
            viewBinding.vTvLightOn.text = getStringRes(R.string.md_qianwang_diandeng)
            // Not bought: exactly two pays shows the activity banner. Otherwise a positive
            // good_time starts the countdown in milliseconds, so good_time "3600" gives 3,600,000.
            // A good_time that does not parse, or is not positive, leaves the countdown hidden.
            lampDetailData?.pays?.apply {
                when (this.size) {
                    2 -> {
                        viewBinding.vIvActivityBanner.visibility = View.VISIBLE
                    }
                    else -> {
                        lampDetailData.good_time?.toLongOrNull()?.apply {
                            if (this > 0) {
                                viewBinding.vLlCountTime.visibility = View.VISIBLE
                                mPresenter.startGodCountTime(this.times(1000))
                                viewBinding.vTvCountTimeTitle.text = formatString(R.string.lj_md_count_time, lampDetailData.good_day)
                            }
                        }
                    }

                }
            }
        }

        // Both listeners are set again on each page, so they act on the lamp currently shown.
        click(viewBinding.vIvLampWish) {
            mPresenter.showWishDialog(lampDetailData)
        }

        click(viewBinding.vTvTopRight) {
            mPresenter.showEffectDialog(lampDetailData)
        }

        // Wish views appear only when the lamp carries a wish list_id. Otherwise all three are
        // hidden.
        if (lampDetailData?.wish?.list_id.isNullOrEmpty()) {
            viewBinding.vIvLampWish.visibility = View.GONE
            viewBinding.vTvLampWishName.visibility = View.GONE
            viewBinding.vTvLampWishBirthday.visibility = View.GONE
        } else {
            viewBinding.vTvLampWishName.visibility = View.VISIBLE
            viewBinding.vTvLampWishBirthday.visibility = View.VISIBLE
            viewBinding.vIvLampWish.visibility = View.VISIBLE
            viewBinding.vTvLampWishName.text = formatString(R.string.lj_md_format_wish_name, lampDetailData?.wish?.wish_bless)
            viewBinding.vTvLampWishBirthday.text = lampDetailData?.wish?.wish_birthday
            // With no wish content, an edit icon is drawn below the name. Tapping the name then
            // opens the wish page for mLampId and mListId; with content, the tap does nothing.
            if (lampDetailData?.wish?.wish_content.isNullOrEmpty()) {
                viewBinding.vTvLampWishName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, getDrawableRes(R.drawable.qfmd_icon_edit_wish))
            } else {
                viewBinding.vTvLampWishName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            // Any exception while building the lunar date is swallowed. The raw wish_birthday text
            // set above then remains.
            if (!lampDetailData?.wish?.wish_birthday.isNullOrEmpty()) {
                try {
                    val birthDayTimestamp = lampDetailData?.wish?.wish_birthday?.toLongOrNull()
                    if (birthDayTimestamp != null && mListId.contains("MD")) {
                        // wish_birthday is read as Unix seconds only when mListId contains "MD".
                        // Otherwise the raw wish_birthday text stays.
                        val isMd = if (!TextUtils.isEmpty(mListId)) mListId.contains("MD") else false
                        val calendar = Calendar.getInstance()
                        if (isMd) {
                            calendar.timeInMillis = birthDayTimestamp * 1000L
                        }
                        // Converts the calendar to a lunar date, and appends a time-of-day string
                        // for its hour to the lunar date string.
                        var lunar = LunarCalculator.toLunar(calendar)
                        viewBinding.vTvLampWishBirthday.text = Lunar.getLunarDateString(
                                this,
                                lunar
                        ) +
                                Lunar.getLunarTimeStringZaowan(
                                        this,
                                        calendar[Calendar.HOUR_OF_DAY],
                                        true
                                )
                    }
                } catch (e: Exception) {
                }
            }
            click(viewBinding.vTvLampWishName) {
                if (lampDetailData?.wish?.wish_content.isNullOrEmpty()) {
                    mPresenter.goToWish(mLampId, mListId)
                }
            }
        }

        // An end_time of -1 hides the count line. Any other parsed value starts the down countdown
        // with end_time * 1000 ms. An unparseable value changes nothing here.
        lampDetailData?.end_time?.toLongOrNull()?.apply {
            if (this == -1L) {
                viewBinding.vTvLightOnCount.visibility = View.GONE
            } else {
                viewBinding.vTvLightOnCount.visibility = View.VISIBLE
                mPresenter.startDownCountTime(this.times(1000))
            }
        }
        // Runs last, so the pay option's images can override the lamp-level images set above.
        lampDetailData?.pays?.apply {
            setPayAdapter(this)
        }
    }

    /**
     * Creates 10 + 20 * startShapeCount new entities. Example: startShapeCount 1 gives 30. It
     * swaps them in and starts the animation only when the view already had a shape list; if that
     * list is null, nothing is shown.
     */
    private fun showShape(startShapeCount: Int) {
        val shapeEntities = viewBinding.vShapeFlowView.shapeEntity
        shapeEntities?.clear()
        val list = ArrayList<ShapeEntity>()
        for (i in 0 until 10 + startShapeCount * 20) {
            list.add(FloatingShapeEntity(Math.random() * 60, 0.3f, viewBinding.vShapeFlowView))
        }
        shapeEntities?.apply {
            viewBinding.vShapeFlowView.shapeEntity = list
            viewBinding.vShapeFlowView.startAnimation()
        }
    }

    /**
     * Stops the shape animation that showShape started.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBinding.vShapeFlowView.stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        checkVip()
    }

    /**
     * Falls back to the logged-in user's id only when no userId came in the intent. Once filled,
     * that id is reused on later refreshes.
     */
    override fun refreshData() {
        showLoading()
        if (mGalmeRioUserId.isNullOrEmpty()){
            UserManager.getInstance().userId?.apply {
                mGalmeRioUserId = this
            }
        }
        mPresenter.requestLampDetail(
                mLampId,
                mListId,
                mGalmeRioUserId
        )
    }

    /**
     * Presenter callback for the end_time countdown; position is not used here.
     */
    override fun refreshDownCountTime(position: Int, time: Long) {
        viewBinding.vTvLightOnCount.text = formatString(R.string.lj_md_format_count_end, DateUtils.formatTimeAgo(time))
    }

    /**
     * Presenter callback for the good_time countdown started in setUpView.
     */
    override fun refreshGodCountTime(position: Int, time: Long) {
        viewBinding.vTvCountTime.text = DateUtils.formatTimeAgo(time)
    }

    /**
     * A null list shows the message as a toast. An empty list leaves the screen as it was.
     */
    override fun requestLampDetailFinish(list: List<LampDetailData>?, msg: String?) {
        if (list == null) {
            showToast(msg)
        } else if (list.isNotEmpty()) {
            mLampList.clear()
            mLampList.addAll(list)
            (viewBinding.vVp2Lamp.adapter as? LampAdapter)?.apply {
                this.upData(mLampList)
            }
            // Selects the last index whose lamp_id equals mLampId, or 0 when none match.
            var selectedPos = 0
            mLampList.forEachIndexed { index, lampDetailData ->
                if (mLampId == lampDetailData.lamp_id) {
                    selectedPos = index
                }
            }
            // Example: pager on 0 and selectedPos 2 sets the flag. The page change then only
            // clears the flag, and the next line rebuilds the page once.
            mIsAutoScrollVp = viewBinding.vVp2Lamp.currentItem != selectedPos
            viewBinding.vVp2Lamp.setCurrentItem(selectedPos, false)
            setUpView(selectedPos)
            // With more than one lamp, shows the swipe hint unless auto-buy is on, and asks the
            // presenter for image data for the whole list.
            if (mLampList.size > 1) {
                if(!mAutoStartBuy) {
                    showToast(R.string.lj_md_scroll_change_sx)
                }
                mPresenter.requestImageData(mLampList)
            }
            // The click runs after setUpView has installed the pay adapter and its preselected
            // option, so the purchase uses that choice.
            if (mAutoStartBuy) {
                (viewBinding.vClLightOn).performClick()
            }
        }
    }

}
