/*
 * Shows one dream's details, found by an id passed in the start intent, through
 * DreamDetailsViewModel and a data-bound layout. onCreate wires the title bar, the advert, VIP and
 * retry controls and every observer before it calls loadData. When the data arrives, the
 * description's rendered lines are measured to set the locked line count. Content is unlocked
 * through unlockData when the user is a VIP or when payment is supported.
 */
package com.velviria.almanac.feature.dream.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.base.pay.PayUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.DreamUiDetailsBinding
import com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel
import module.router.ModuleRouter
import app.vip.VipManager

class DreamDetailsActivity : FullUI() {

    /**
     * The ViewModel is scoped to this activity by viewModels(), so it outlives configuration
     * changes.
     */
    private val viewModel: DreamDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DreamUiDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setNightStatus()
        // The id is null when the activity starts without the extra, and it is passed unchanged to
        // both the first load and each retry.
        val id = intent.getStringExtra(KEY_ID)
        binding.run {
            // The lifecycle owner lets the LiveData bound in the layout update the views.
            lifecycleOwner = this@DreamDetailsActivity
            vm = this@DreamDetailsActivity.viewModel
            vTitleBar.setLeftIconClick { finish() }
            setOnClick(btnAdvert) { viewModel.showVideo(this@DreamDetailsActivity) }
            setOnClick(btnVip){
                ModuleRouter.openVipIntro(it.context)
            }
            viewModel.dreamData.observe(this@DreamDetailsActivity) {
                // 设置最大行数，通过字符渲染后的文字计算出大致行数
                tvDescription.maxLines = Int.MAX_VALUE
                // Each dreamData emission adds a new listener, and that listener removes itself
                // after its one measurement.
                tvDescription.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val tv = tvDescription
                        // An unmeasured view has width 0, so the listener waits for a later layout
                        // pass.
                        if (tv.width > 0) {
                            viewModel.maxLines.value = viewModel.getLockLines(tvDescription)
                            tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
            }
            vLoadView.setOnRetryClickListener {
                vLoadView.showLoading("")
                viewModel.loadData(id)
            }
            // Membership is checked again whenever the VIP service state changes, so becoming VIP
            // on this screen unlocks the content without a reload.
            VipManager.vipServiceLive.observe(this@DreamDetailsActivity) {
                if (VipManager.isVip) {
                    viewModel.unlockData()
                }
            }
            val supportPay = PayUtils.isSupportPay(this@DreamDetailsActivity)
            if (supportPay) {
                viewModel.unlockData()
            }
        }
        viewModel.loadData(id)
    }

    companion object {
        private const val KEY_ID = "ID"
        /**
         * The id may be null; it is stored under KEY_ID and read back in onCreate.
         */
        fun start(context: Context, id: String?) {
            val i = Intent(context, DreamDetailsActivity::class.java)
            i.putExtra(KEY_ID, id)
            // Starting from a non-Activity context requires a new task
            if (context !is Activity) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        }
    }

}
