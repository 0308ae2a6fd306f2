/*
 * Shows an explanation screen for a prop id passed in the launching Intent. The view model fetches
 * a list of content sections, and each section becomes a ViewPager2 page whose title labels a tab.
 * start() stores the id as an extra, and initViews() reads it back and shows a loader until the
 * request's callback runs. configVP() then builds the paging adapter, where each page holds a
 * nested list of detail entries plus up to two action buttons opened through ActionRouter.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.base.activity.BaseSuperFastActivity
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaUseExplainBinding
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaUseExplainDetailAdapter
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainAct
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainContent
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainData
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaUseExplainVM
import module.router.ActionRouter

class BuddhaUseExplainActivity : BaseSuperFastActivity<LjPlugQfActivityBuddhaUseExplainBinding>() {

    override fun initBinding(binding: LjPlugQfActivityBuddhaUseExplainBinding) {

    }
    companion object {
        private const val EXTRA_KEY_QFT_PROP_ID = "extra_key_qft_prop_id"
        /**
         * Does nothing when context is null; a null qftPropId is still stored, so the screen later
         * requests data with a null id.
         */
        fun start(context: Context?, qftPropId: String?) {
            context?.let {
                val intent = Intent(context, BuddhaUseExplainActivity::class.java)
                intent.putExtra(EXTRA_KEY_QFT_PROP_ID, qftPropId)
                context.startActivity(intent)
            }
        }
    }

    private val mViewModel by viewModels<BuddhaUseExplainVM>()

    override fun initViews() {
        showLoading()
        // The loader is hidden in the callback whether or not data arrived; a null result shows an
        // error toast and leaves the pager without an adapter.
        mViewModel.requestData(intent.getStringExtra(EXTRA_KEY_QFT_PROP_ID)) {
            hideLoading()
            if (it != null) {
                configVP(it)
            } else {
                showToast(R.string.alc_data_error)
            }
        }
    }

    private fun configVP(list: List<BuddhaUseExplainContent>) {
        val innerAdapter = object : BaseXRvRainAdapter<BuddhaUseExplainContent>() {
            override fun getLayoutViewId(viewType: Int): Int =
                R.layout.lj_plug_qf_adapter_buddha_use_explain

            override fun convertData(
                vh: BaseRvViewHolder?,
                entity: BuddhaUseExplainContent,
                position: Int
            ) {
                val rv = vh?.getView<RecyclerView>(R.id.vRv)
                // Page holders are recycled, so an existing detail adapter is refilled with this
                // page's entries instead of being replaced; a new one is created only when the
                // list has none yet.
                var detailAdapter = rv?.adapter
                if (detailAdapter is BuddhaUseExplainDetailAdapter) {
                    detailAdapter.upData(entity.data)
                } else {
                    val newAdapter: BaseXRvRainAdapter<BuddhaUseExplainData> = BuddhaUseExplainDetailAdapter().apply {
                        upData(entity.data, false)
                    }
                    detailAdapter = newAdapter
                    rv?.adapter = detailAdapter
                }

                // Only the first two act entries are read; when one is null its button is hidden,
                // so a single action shows just the left button.
                val leftAction: BuddhaUseExplainAct? = entity.act.safeGet(0)
                val rightAction: BuddhaUseExplainAct? = entity.act.safeGet(1)
                val vAtvLeft = vh?.getTextView(R.id.vATvLeft)
                val vAtvRight = vh?.getTextView(R.id.vATvRight)

                vAtvLeft?.visibility = if (leftAction == null) View.GONE else View.VISIBLE
                vAtvRight?.visibility = if (rightAction == null) View.GONE else View.VISIBLE

                vAtvLeft?.text = leftAction?.action_title
                vAtvRight?.text = rightAction?.action_title

                // Listeners are set again on every bind so that a recycled button opens the action
                // of the page it now shows.
                vAtvLeft?.onClick {
                    ActionRouter.open(
                        this@BuddhaUseExplainActivity,
                        leftAction?.action
                    )
                }
                vAtvRight?.onClick {
                    ActionRouter.open(
                        this@BuddhaUseExplainActivity,
                        rightAction?.action
                    )
                }
            }
        }

        innerAdapter.upData(list, false)
        viewBinding.vVp2.adapter = innerAdapter
        // Each tab's text is read by position from the same list given to the adapter, which keeps
        // tabs and pages aligned.
        TabLayoutMediator(viewBinding.vTl, viewBinding.vVp2) { tab, pos ->
            tab.text = list.safeGet(pos)?.title
        }.attach()
    }
}
