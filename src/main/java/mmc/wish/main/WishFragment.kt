/*
 * Drives a wish home page: the view model supplies the data and a list adapter is bound to a page
 * configuration fetched by the key "220". Images, pull-to-refresh, scroll-to-bottom detection and
 * click handlers are wired up in initView. Each refresh fires several view model requests, and
 * only the number request's callback ends the refresh spinner. The number is requested again on
 * resume, or when the observed flag turns true while the fragment is resumed.
 */
package mmc.wish.main

import android.view.View
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.ext.clickWithTrigger
import com.velviria.almanac.qifu.databinding.LjPlugWishFragmentBinding
import material.QifuImages
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class WishFragment : BaseFastFragment<LjPlugWishFragmentBinding>() {

    private val viewModel: WishViewModel by viewModels()
    private var bcPageConfig: BCPageConfig? = null
    override fun configDataBinding(): DataBindingConfig {
        viewModel.setActivity(activity)
        val adapter = RAdapter()
        // bcPageConfig is only created when an activity is attached; otherwise it stays null and
        // refreshData passes null request parameters.
        activity?.let {
            // The ad item callback is intentionally empty
            bcPageConfig = PlusNetManager.getBCPageConfig("220") { block, i, model ->
            }
            bcPageConfig?.apply {
                BCPageCommonHelper.bindPage(it, adapter, this)
            }
        }
        return DataBindingConfig(viewModel, adapter)
    }

    override fun initView() {
        val vIvHomeWishTopBg = viewBinding.vIvHomeWishTopBg
        QifuImages.loadTopBanner(activity, vIvHomeWishTopBg)
        val vIvWishBg = viewBinding.vIvWishBg
        QifuImages.loadImage(activity, vIvWishBg, com.velviria.almanac.qifu.R.drawable.lj_plug_wish_home_bg)
        // Only pull-to-refresh is used; loading more is driven by the scroll listener below
        // instead.
        viewBinding.vSRLWish.setEnableLoadMore(false)
        viewBinding.vSRLWish.setOnRefreshListener {
            refreshData()
        }
        viewModel.configData()
        viewBinding.vNslWish.setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
            var v = viewBinding.vNslWish.getChildAt(0)
            // The bottom is reached when the child's measured height equals scroll offset plus
            // viewport height, e.g. 2000 == 1200 + 800.
            if (v != null) {
                //滑动到了底部
                if (v.measuredHeight == viewBinding.vNslWish.scrollY + viewBinding.vNslWish.height) {
                    //更多好评
                    viewModel.checkGoodComment()
                }
            }
        }
        viewBinding.vIvHomeWishSearcher.clickWithTrigger(SearchClickAction)
        viewBinding.vIvHomeChatMessage.clickWithTrigger(ChatClickAction)
        viewModel.mIsNeedUpdateQFNumber.observe(this) {
            // The isResumed check leaves the paused case to onResume, which re-checks the flag.
            if (it == true && isResumed) {
                viewModel.requestFDNumber()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDealViewShow()
        if (viewModel.mIsNeedUpdateQFNumber.getValue() == true) {
            viewModel.requestFDNumber()
        }
    }

    override fun setData() {
        refreshData()
        viewModel.preloadQFTData()
    }

    override fun setupViewBinding() = LjPlugWishFragmentBinding.inflate(layoutInflater)

    private fun refreshData() {
        // The spinner finishes whatever success or msg report, so a failed request still ends the
        // refresh.
        viewModel.requestFDNumber { success, msg ->
            viewBinding.vSRLWish.finishRefresh()
        }
        viewModel.requestQFNotify()
        viewModel.requestCSData(bcPageConfig?.getRequestParams())
        viewModel.requestFestivalData()
    }
}
