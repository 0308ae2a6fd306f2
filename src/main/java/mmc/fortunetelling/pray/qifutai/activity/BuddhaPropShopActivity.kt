/*
 * Runs a shop screen where items load through BuddhaPropShopVM while a load view shows loading,
 * content or error states. The view model's score LiveData fills the coin label and is refreshed
 * on every resume. Two binders in one RAdapter report clicks as numeric type codes, and each code
 * routes to gifting, a detail page or a buy dialog, with buying gated on login. The companion
 * starts the screen with an id extra and turns a RESULT_OK reply into seven string values for the
 * caller.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BaseSuperFastActivity
import com.velviria.almanac.base.ext.getStringRes
import com.velviria.almanac.base.ext.setDebouncedClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopBinding
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.widget.WidgetPositionListener
import service.ServiceLocator
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropShopCardBinder
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropShopUserBinder
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaPropShopVM
import oms.mmc.actresult.launcher.StartActivityLauncher as ActivityLauncher
import oms.mmc.fast.multitype.RAdapter
import user.UserManager

/**
 * 佛品商店
 *
 */
class BuddhaPropShopActivity : BaseSuperFastActivity<LjPlugQfActivityPropShopBinding>() {

    /**
     * The binder lambdas read this property only when a click happens, so they see the launcher
     * created in initViews even though the binders are built in initBinding.
     */
    private var mStartActivityLauncher: ActivityLauncher? = null

    private val mViewModel: BuddhaPropShopVM by viewModels()

    override fun initViews() {
        refreshData()
        mStartActivityLauncher = ActivityLauncher(this)
        // The empty-state refresh and the error retry both reload through refreshData.
        viewBinding.vBaseLoadView.setOnClickListeners(onEmptyRefreshClick = {
            refreshData()
        }, onErrorRetryClick = {
            refreshData()
        })
        // The start icon closes the screen and the first end icon opens the view model's detail
        // dialog.
        viewBinding.vBaseTopView.setTopViewListener(object : WidgetPositionListener {
            override fun onClickStartPosition() {
                finish()
            }

            override fun onClickEndOnePosition() {
                mViewModel.showDetailDialog()
            }
        })

        // The label joins the localized coin prefix with the score, so a score of 120 shows the
        // prefix followed by "120".
        mViewModel.mScore.observe(this) {
            viewBinding.vATVCoinNum.text = getStringRes(R.string.lj_service_fubi) + it
        }
        // The click is debounced so one tap opens the recharge flow only once.
        viewBinding.vACTVRecharge.setDebouncedClick {
            ServiceLocator.getInstance().getPayService().recharge(this@BuddhaPropShopActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // The score is fetched again whenever the screen comes back to the foreground, for example
        // when a recharge screen closes.
        mViewModel.updateScore()
    }

    private fun refreshData() {
        // The loading state shows first, and the callback then switches to content or to an error
        // with the returned message.
        viewBinding.vBaseLoadView.showLoading()
        mViewModel.requestData { success, message ->
            if (success) {
                viewBinding.vBaseLoadView.showContent()
            } else {
                viewBinding.vBaseLoadView.showError(message)
            }
        }
    }

    override fun initBinding(binding: LjPlugQfActivityPropShopBinding) {
        // The view model gets the activity before any binder callback can reach it.
        mViewModel.setActivity(this)
        val adapter = RAdapter()
        // For a user item, type 1 gifts the prop using the id passed to startActivity (0 when it
        // is absent), and type 2 opens its detail with the flag set to true.
        adapter.register(BuddhaPropShopUserBinder.Item::class.java, BuddhaPropShopUserBinder(clickCallback = { type, item ->
            when (type) {
                1 -> {
                    mViewModel.userGift(item?.propData, intent.getIntExtra("extra_key_id", 0))
                }

                2 -> {
                    mViewModel.goPropDetail(mStartActivityLauncher, item?.propData, true)
                }
            }
        }))
        // For a card, type 1 opens the detail with the flag set to false, while types 2 and 3 show
        // the buy dialog only for a logged-in user and otherwise prompt for login.
        adapter.register(BuddhaPropShopCardBinder.Item::class.java, BuddhaPropShopCardBinder(clickCallback = { type, item ->
            when (type) {
                1 -> {
                    mViewModel.goPropDetail(mStartActivityLauncher, item, false)
                }

                2 ->{
                    if (!UserManager.getInstance().isLogin) {
                        ToastUtil.show(this, R.string.lingji_please_login)
                        UserManager.getInstance().loginProvider.login(this)
                    } else {
                        mViewModel.showBuyDialog(item, mStartActivityLauncher)
                    }
                }
                3 -> {
                    if (!UserManager.getInstance().isLogin) {
                        ToastUtil.show(this, R.string.lingji_please_login)
                        UserManager.getInstance().loginProvider.login(this)
                    } else {
                        mViewModel.showBuyDialog(item, mStartActivityLauncher)
                    }
                }
            }
        }))
        binding.vm = mViewModel
        binding.adapter = adapter
    }

    companion object {

        fun startActivity(
            activity: Activity?,
            launcher: ActivityLauncher?,
            id: Int,
            offerCallback: ((
                offerGodId: String?,
                offerPropId: String?,
                offerPropType: String?,
                offerAddAllScore: String?,
                offerFinishAddScore: String?,
                offerFinishAddPrizeScore: String?,
                addFude:String?
            ) -> Unit)?
        ) {
            val intent = Intent(activity, BuddhaPropShopActivity::class.java)
            // The initBinding gift callback reads this id back.
            intent.putExtra("extra_key_id", id)
            if (launcher != null) {
                // Only RESULT_OK invokes the callback, and each value is null when the reply
                // carries no data or lacks that extra.
                launcher.launch(intent) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        offerCallback?.invoke(data?.getStringExtra("extra_key_qft_god_id"),
                            data?.getStringExtra("extra_key_qft_prop_id"),
                            data?.getStringExtra("extra_key_qft_prop_type"),
                            data?.getStringExtra("extra_key_qft_offer_add_all_score"),
                            data?.getStringExtra("extra_key_qft_offer_finish_add_score"),
                            data?.getStringExtra("extra_key_qft_offer_finish_add_prize_score"),
                            data?.getStringExtra("extra_key_qft_add_fude")
                        )
                    }
                }
            } else {
                // Without a launcher the screen opens with request code 800, offerCallback is
                // never called, and nothing opens when activity is null.
                activity?.startActivityForResult(intent, 800)
            }
        }

    }
}
