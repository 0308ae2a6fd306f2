/*
 * Shows one offering item passed in as JSON, lets a logged-in user buy one of its products through
 * a pay dialog, and reports the purchase back to the caller. startActivity serializes the item
 * into the intent, and initViews parses it, fills the title and detail images, wires the buy
 * button and top bar, then starts the view model countdown. The countdown LiveData shows the
 * purchase bar only while the item's status is 1 and the time string is non-empty. A successful
 * purchase returns the item name and popup text as RESULT_OK extras and closes the screen.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.activity.BaseSuperFastActivity
import com.velviria.almanac.base.ext.getItemSafe
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.setClickAction
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.expansion.setHighlightText
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopDetailBinding
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.widget.WidgetPositionListener
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropDetailAdapter
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaPropPayDialog
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.PropStatistics
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaPropShopDetailVM
import oms.mmc.actresult.launcher.ActResultLauncher as ResultLauncher
import user.UserManager

/**
 *    desc   : 供品详情
 */
class BuddhaPropShopDetailActivity: BaseSuperFastActivity<LjPlugQfActivityPropShopDetailBinding>()  {

    companion object{
        /**
         * With a launcher, the result arrives through its callback. Without one, the intent goes
         * through startActivityForResult with request code 800, onResult is never called, and the
         * caller has to read the result in its own onActivityResult.
         */
        fun startActivity(activity: Activity?, execArg: ResultLauncher?, propData: BuddhaPropData?, onResult: ((propName:String?,detailContent:String?)->Unit)?){
            val intent = Intent(activity,BuddhaPropShopDetailActivity::class.java)
            propData?.let {
                // This key has to match the one initViews reads back. With a null propData the
                // extra is left out entirely.
                intent.putExtra("extra_key_bean", GsonUtils.toJson(propData))
            }
            if (execArg != null) {
                execArg.launch(intent){ resultCode, data->
                    if (resultCode == Activity.RESULT_OK) {
                        // onResult fires only for RESULT_OK, so a cancelled or back-pressed screen
                        // produces no callback at all.
                        onResult?.let { callback ->
                            callback(
                                data?.getStringExtra("extra_key_qft_prop_name"),
                                data?.getStringExtra("extra_key_qft_prop_detail"),
                            )
                        }
                    }
                }
            } else {
                activity?.startActivityForResult(intent, 800)
            }

        }
    }

    private var mPropData : BuddhaPropData? = null
    override fun initBinding(binding: LjPlugQfActivityPropShopDetailBinding) {

    }
    private val mViewModel: BuddhaPropShopDetailVM by viewModels()
    override fun initViews() {
        val jsonBean = intent.getStringExtra("extra_key_bean")
        // mPropData can end up null here, so every later use of it goes through a null-safe call.
        mPropData = GsonUtils.fromJson<BuddhaPropData?>(jsonBean, BuddhaPropData::class.java)
        mPropData?.let {
            // The statistics record and the title are both skipped when the item has no name.
            it.name?.let { name ->
                PropStatistics.recordName(name)
                viewBinding.vBaseTopView.setTitle(name,true)
            }
        }
        //详情
        val detailAdapter = BuddhaPropDetailAdapter()
        // detailBean also supplies time_content for the countdown text and popup_content for the
        // returned result. Images are added only when it carries gm_detail_img.
        val detailBean = BuddhaDataManage.convertDetail(mPropData?.detail_content)
        detailBean?.gm_detail_img?.let {
            detailAdapter.upData(it,false)
        }
        //购买
        viewBinding.vACTVPay.text = getResString(R.string.lj_service_buy_now)
        //recyclerview
        viewBinding.vRvDetail.setAdapter(detailAdapter)
        //click
        viewBinding.vACTVPay.setClickAction {
            // A logged-out tap starts login and returns without opening the dialog, so the user
            // has to tap again after logging in.
            if (!UserManager.getInstance().isLogin) {
                ToastUtil.show(this,R.string.lingji_please_login)
                UserManager.getInstance().account.login(this)
                return@setClickAction
            }
            // The local copy of the mutable field lets the lambdas below use a stable value.
            val mPropData = mPropData
            mPropData?.let { bean->
                BuddhaPropPayDialog(this,mPropData){ index->
                    getItemSafe(bean.products?.list,index)?.let { product ->
                        showLoading()
                        // Missing fields fall back to 0 or an empty string. For example, type "12"
                        // becomes 12, while "abc" or null becomes 0.
                        BuddhaDataManage.purchase(this,bean.id ?: 0,bean.type?.toIntOrNull() ?: 0,product.id ?: "",product.self_point ?: "",product.pay_point ?: "",product.attribute?.offering_num ?: "",product.name,product.amount?.toFloatOrNull()){ isSuccess,message->
                            hideLoading()
                            if (isSuccess) {
                                message.showToast()
                                // These extra keys are the ones the launcher callback in
                                // startActivity reads.
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    this.putExtra("extra_key_qft_prop_name",bean.name)
                                    this.putExtra("extra_key_qft_prop_detail",detailBean?.popup_content ?: null)
                                })
                                finish()
                            } else {
                                message.showToast()
                            }
                        }
                    }
                }.showNow()
            }

        }
        //倒计时
        mViewModel.mCountTimeStr.observe(this){
            // The status check comes first, so an item whose status is not 1 never shows the bar,
            // whatever the countdown emits.
            val isShow = mPropData?.status == 1 && mPropData != null
            if (!isShow) {
                viewBinding.vCLPay.visibility = View.GONE
                return@observe
            }
            if (it.isNullOrEmpty()){
                viewBinding.vCLPay.visibility = View.GONE
            } else {
                // Only the countdown text inside the sentence is drawn in red.
                viewBinding.vATvTime.setHighlightText(
                    "${detailBean?.time_content} $it ${getResString(R.string.lj_service_houxiajia)}",it, Color.parseColor("#FE2600")
                )
                viewBinding.vCLPay.visibility = View.VISIBLE
            }
        }
        // The countdown starts after the observer is registered, so its first value already
        // reaches the bar logic.
        mViewModel.startCount(mPropData)
        viewBinding.vBaseTopView.setTopViewListener(object : WidgetPositionListener{
            override fun onClickStartPosition() {
                finish()
            }

            override fun onClickEndOnePosition() {
                if (mPropData?.type == "12") {
                    BuddhaUseExplainActivity.start(this@BuddhaPropShopDetailActivity,mPropData?.id?.toString())
                }
            }

        })
        if (mPropData?.type ?: "" == "12") {
            viewBinding.vBaseTopView.setEndOneText(getString(R.string.lj_service_qianwangshiyong),true)
        } else {
            viewBinding.vBaseTopView.setEndOneText("",true)
        }
    }
}
