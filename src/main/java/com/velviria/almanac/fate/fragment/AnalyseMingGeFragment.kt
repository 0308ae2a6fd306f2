/*
 * Shows the analysis screen for one chart record: it reloads the view model when the current
 * record changes or the user taps retry, and binds the results through data binding. The mingGe
 * observer sizes the DaYun chart grid and feeds the five-element counts into the arc view. Three
 * inner item binders render the QiDaYun, BuQuanFangAn and ShiShen lists. Two of them ask the view
 * model to turn each item into its icons or content. The launcher is built during onCreate so that
 * it already exists when the lock button routes through it.
 */
package com.velviria.almanac.fate.fragment

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.vip.RecordManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.appendColored
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.MgContent
import com.velviria.almanac.fate.bean.MgDaYun
import com.velviria.almanac.fate.bean.MgIcons
import com.velviria.almanac.fate.bean.MgShiShenXingContent
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseMinggeBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduShishenBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduXysBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduXysImgBinding
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzPpQidayunBinding
import com.velviria.almanac.fate.viewModel.AnalyseMingGeVm
import com.velviria.almanac.fate.widget.RArcView
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import module.router.ModuleRouter
import oms.mmc.fast.multitype.RAdapter

class AnalyseMingGeFragment : BaseBindingFragment<YunshiFragmentAnalyseMinggeBinding>() {

    private val viewModel: AnalyseMingGeVm
            by viewModels()

    private val launcher: FragmentLauncher
            by lazy { FragmentLauncher(this) }

    init {
        // Create the launcher as soon as the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Reading the lazy property is the only effect here. Without it, the launcher would
            // first be built inside the btnLock click.
            override fun onCreate(owner: LifecycleOwner) {
                launcher
            }
        })
    }

    override fun initViews() {
        viewBinding.stateView.setOnRetryClickListener {
            // Retries with no argument, unlike the record observer below, which passes the new
            // record in.
            viewModel.loadData()
        }

        viewBinding.btnLock.setOnClick {
            // Routes only when the record currently held by the view model is an example record.
            // For any other record the tap does nothing.
            if (RecordManager.isExample(viewModel.recordModel.value)) ModuleRouter.openBazi(launcher)
        }

        // 大运图表
        viewModel.mingGeData.observe(this) { data ->
            val manager = viewBinding.blockMingGe.rvDaYunChart.layoutManager as GridLayoutManager
            // One column per DaYun entry keeps them all on a single row, so eight entries give
            // eight columns. A missing list falls back to one column, because a span count must be
            // at least 1.
            manager.spanCount = data?.colorBaZiPan?.daYun?.size ?: 1

            val list = ArrayList<RArcView.ScoreItem>()
            data.colorBaZiPan?.wuXingCount?.forEach {
                // Each count is scaled by 100, so a count of 0.25 becomes a score of 25.0. A null
                // count contributes a zero-score item, which keeps its colour in the list.
                list.add(RArcView.ScoreItem((it.count ?: 0.0) * 100, it.color))
            }

            viewBinding.blockJieDu.vRArcView.setData(list)
        }

        // Fires on every change of the current record, including the value already held when
        // observation starts, and loads data for that record.
        RecordManager.currentRecord.observe(this) {
            viewModel.loadData(it)
        }
    }

    override fun initBinding(binding: YunshiFragmentAnalyseMinggeBinding) {
        viewModel.observeLoadingDialog(this, this)

        binding.vm = viewModel
        binding.qiDaYunAdapter = RAdapter().apply {
            register(QiDaYunAdapter())
        }

        binding.buQuanFangAnAdapter = RAdapter().apply {
            register(BuQuanFangAnAdapter())
        }

        binding.shiShenAdapter = RAdapter().apply {
            register(ShiShenAdapter())
        }

        binding.adapter = RAdapter()
    }

    private inner class QiDaYunAdapter : ItemBinder<MgDaYun, YunshiItemAnalyseBzPpQidayunBinding>() {
        /**
         * Builds one QiDaYun row. The row's colored heavenly stem and earthly branch text is
         * assembled at bind time.
         */
        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): YunshiItemAnalyseBzPpQidayunBinding {
            return YunshiItemAnalyseBzPpQidayunBinding.inflate(inflater, parent, false)
        }

        override fun onBindItem(binding: YunshiItemAnalyseBzPpQidayunBinding, data: MgDaYun, holder: RecyclerHolder) {
            binding.data = data
            // Each tgdz part is appended in its own color. An empty or null list leaves the text
            // blank.
            val ssb = SpannableStringBuilder()
            data.tgdz?.forEach {
                ssb.appendColored(it.value, it.color)
            }

            binding.tgdz = ssb
        }
    }

    private inner class BuQuanFangAnAdapter : ItemBinder<MgContent, YunshiItemAnalyseBzJieduXysBinding>() {
        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): YunshiItemAnalyseBzJieduXysBinding {
            // The nested icon adapter is created once per inflated row and survives rebinding.
            // onBindItem only swaps in new icons.
            return YunshiItemAnalyseBzJieduXysBinding.inflate(inflater, parent, false).also {
                it.adapter = RAdapter().apply {
                    register(IconAdapter())
                }
            }
        }

        override fun onBindItem(binding: YunshiItemAnalyseBzJieduXysBinding, data: MgContent, holder: RecyclerHolder) {
            binding.data = data
            // The icons are derived from the content item by the view model rather than read
            // straight from the item.
            binding.icons = viewModel.getBuQuanFangAnIcons(data)
        }

        private inner class IconAdapter : ItemBinder<MgIcons, YunshiItemAnalyseBzJieduXysImgBinding>() {
            override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): YunshiItemAnalyseBzJieduXysImgBinding {
                return YunshiItemAnalyseBzJieduXysImgBinding.inflate(inflater, parent, false)
            }

            override fun onBindItem(binding: YunshiItemAnalyseBzJieduXysImgBinding, data: MgIcons, holder: RecyclerHolder) {
                binding.data = data
            }
        }
    }

    private inner class ShiShenAdapter : ItemBinder<MgShiShenXingContent, YunshiItemAnalyseBzJieduShishenBinding>() {
        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): YunshiItemAnalyseBzJieduShishenBinding {
            return YunshiItemAnalyseBzJieduShishenBinding.inflate(inflater, parent, false)
        }

        override fun onBindItem(binding: YunshiItemAnalyseBzJieduShishenBinding, data: MgShiShenXingContent, holder: RecyclerHolder) {
            binding.data = data
            // The displayed content comes from the view model's mapping of the item, while the raw
            // item is bound separately as data.
            binding.content = viewModel.getMgShiShenXingContent(data)
        }
    }
}
