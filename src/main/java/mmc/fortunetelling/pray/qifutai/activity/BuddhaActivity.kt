/*
 * Hosts a paged screen of deity cards driven by BuddhaVM, which receives the activity, the binding
 * and an activity-result launcher before anything loads. Loading chains a base-data request and
 * then a user-data request, and only when both succeed does it apply the launch extra, start music
 * and check the last offering; the prop request runs whatever the base result. LiveData observers
 * push the list, the selected index, the two counts and the refresh flags into the ViewPager2, the
 * indicator and the text views. Resume and pause pass codes 3 and 4 to dealMusic, and onStart
 * reruns any refresh whose flag is still set.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.click
import com.velviria.almanac.base.ext.getColor
import com.velviria.almanac.base.ext.getString
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.base.ext.setStatusBarColor
import com.velviria.almanac.base.ext.setStatusBarTextDark
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.base.util.ActivityUtil
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBinding
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter
import mmc.fortunetelling.pray.qifutai.util.PropStatistics
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import oms.mmc.actresult.launcher.StartActivityLauncher
import report.UserReporter
import user.UserManager
import app.vip.VipManager

class BuddhaActivity : BindingBaseUI<LjPlugQfActivityBuddhaBinding>() {

    private lateinit var mStartActivityLauncher: StartActivityLauncher

    private val mViewModel by viewModels<BuddhaVM>()

    companion object {

        // Does nothing when context is null. dataStr is stored under "extra_key_qft_data" for
        // dealIntentItem to read later. FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity
        // context, which Android requires when starting an activity from outside an activity task.
        fun start(context: Context?, dataStr: String?) {
            if (context == null) return
            val intent = Intent(context, BuddhaActivity::class.java)
            intent.putExtra("extra_key_qft_data", dataStr)
            if (context is Activity) {
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    override fun initBinding(binding: LjPlugQfActivityBuddhaBinding) {}

    override fun initViews() {
        mViewModel.setActivity(this)
        viewBinding.vm = mViewModel
        StatisticsUtil.onEvent("进入祈福台主界面：v1024_qifutai_enter")
        PropStatistics.onEnterPage()

        // The lateinit launcher must be assigned here, before initBR reads it, or access would
        // throw.
        mStartActivityLauncher = StartActivityLauncher(this)

        mViewModel.initBR(mStartActivityLauncher, viewBinding)

        initVp()

        // Tapping this view reruns the whole load chain, so it can act as a retry after a failed
        // request.
        viewBinding.vACTVBuddha.click {
            setData()
        }

        // Runs after initVp so that every observer is registered before the first results arrive.
        setData()
    }

    fun setData() {
        mViewModel.preLoadImg()

        mViewModel.updateScore(true)

        //请求数据，然后根据intent的数据，顺序开启对应的内容
        mViewModel.requestBaseData { suc, msg ->
            if (suc) {
                // Runs only after base data succeeded, so dealIntentItem sees a loaded list; mode
                // 3 reads the current item from mBuddhaList.
                mViewModel.requestUserData(false, true) { isSuc, tipStr ->
                    if (isSuc) {
                        //请求完成后，处理传递的数据
                        dealIntentItem(intent)

                        mViewModel.dealMusic(0)

                        mViewModel.checkLastOfferGod()
                        mViewModel.mIsCheckShowScreenAnim.value = true
                        mViewModel.showUserGiftDialog()
                    }
                    // Shown on success and on failure alike.
                    tipStr.showToast()
                }
            } else {
                msg.showToast()
            }
            //金额请求有问题，不影响其他功能，单独处理
            mViewModel.requestUserPropData(true, true)
        }
    }

    internal fun dealIntentItem(intent: Intent?) {
        val dataStr = intent?.getStringExtra("extra_key_qft_data") ?: ""

        // The extra has the form "flag###godId". For example, "2###15" splits into "2" and "15"
        // and calls goToOfferGod(15). A missing or non-numeric id reaches the view model as null.
        // An empty extra splits into one empty element, which matches no flag, so nothing happens.
        val split = dataStr.split("###")
        val flagStr = split.safeGet(0)
        val godIdStr = split.safeGet(1)
        if (flagStr != null) {
            // In mode 3 the parsed id is passed in dealClick's first slot, the one the adapter
            // fills with the click area type, together with the item at mCurrentBuddhaPosition.
            when (flagStr) {
                "1" -> mViewModel.showBuddhaIndexForGodId(godIdStr?.toIntOrNull())
                "2" -> mViewModel.goToOfferGod(godIdStr?.toIntOrNull())
                "3" -> mViewModel.dealClick(godIdStr?.toIntOrNull(), mViewModel.mBuddhaList.value.safeGet(mViewModel.mCurrentBuddhaPosition))
            }
        }
    }

    private fun initVp() {
        viewBinding.vIndicatorViewBuddha.setIndicatorColors(
            R.color.lj_service_color_333333.getColor(),
            R.color.lj_service_color_gold.getColor()
        )
        val buddhaAdapter = BuddhaAdapter { clickAreaType, item ->
            mViewModel.dealClick(clickAreaType, item)
        }
        viewBinding.vVP2Buddha.adapter = buddhaAdapter
        viewBinding.vVP2Buddha.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Keeps the indicator in step with swipes and lets the view model react to the new
            // page.
            override fun onPageSelected(position: Int) {
                viewBinding.vIndicatorViewBuddha.setSelectPosition(position)

                mViewModel.checkItem(position)
            }
        })

        mViewModel.mBuddhaList.observe(this) {
            if (it != null) {
                viewBinding.vIndicatorViewBuddha.setTotalCount(it.size)
                // The count is reset first, and then the pager's current item is re-applied, so
                // the indicator stays correct after the list changes size.
                viewBinding.vIndicatorViewBuddha.setSelectPosition(viewBinding.vVP2Buddha.currentItem)

                buddhaAdapter.upData(it)
            }
        }

        // Moves the pager to an index chosen by the view model, for example by
        // showBuddhaIndexForGodId.
        mViewModel.mShowGodIndex.observe(this) {
            if (it != null) {
                viewBinding.vVP2Buddha.setCurrentItem(it)
            }
        }

        mViewModel.mQFNum.observe(this) {
            viewBinding.vATVFuNum.text =
                R.string.lj_service_fudezhi.getString() + it.toString()
        }

        mViewModel.mQFCoinNum.observe(this) {
            viewBinding.vATVCoinNum.text =
                R.string.lj_service_fubi.getString() + it.toString()
        }

        mViewModel.mIsCheckShowScreenAnim.observe(this) {
            if (it == true) {
                mViewModel.showScreenAnim(viewBinding.vSIVScreen)
            }
        }

        //请求用户神明数据
        mViewModel.mIsNeedShowRefreshUserGodNet.observe(this) {
            if (it == true) {
                // Skips the request while the activity is not active; onStart reruns it if the
                // flag is still true then.
                if (ActivityUtil.isActive(this)) {
                    mViewModel.updateUserGodData(false)
                }
            }
        }

        //请求用户金额数据
        mViewModel.mIsNeedShowRefreshUserPropNet.observe(this) {
            if (it == true) {
                if (ActivityUtil.isActive(this)) {
                    mViewModel.updateBuySendPropNum(true)
                }
            }
        }
    }

    /**
     * Handles extras sent to an already running instance. setIntent is not called, so later
     * setData reruns still read the original intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        dealIntentItem(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour and text style are applied before super.onCreate.
        setStatusBarColor(this, 0)
        setStatusBarTextDark(this, false)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        mViewModel.dealMusic(4)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.dealMusic(3)
    }

    override fun onStart() {
        super.onStart()

        // The reporter's user id and VIP status are refreshed on every start, so they follow any
        // login change made on other screens.
        UserReporter.getInstance(this).setUserId(UserManager.getInstance().getUserId())

        if (mViewModel.mIsNeedShowRefreshUserGodNet.value == true) {
            mViewModel.updateUserGodData(false)
        }
        if (mViewModel.mIsNeedShowRefreshUserPropNet.value == true) {
            mViewModel.updateBuySendPropNum(false)
        }
        //本地请求用户金额数据，用于刷新
        mViewModel.updateScore(false)

        UserReporter.getInstance(this).setVip(VipManager.isVip)
    }
}
