/*
 * One tab of the almanac term details screen: the detail card of its term (AlmanacType) for the
 * day the activity's HuangLiDetailsMainVm holds, built by HuangLiDetailsVm, followed by the page's
 * blocks that the term keeps. The card shows the term title, its explanation and its entries
 * ("term：explanation"), or the 宜 and 忌 entries for the YiJi term.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.bean.HuangLiDetails
import com.velviria.almanac.almanac.bean.HuangLiDetailsData
import com.velviria.almanac.almanac.vm.HuangLiDetailsMainVm
import com.velviria.almanac.almanac.vm.HuangLiDetailsVm
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.enum_.AlmanacType
import oms.mmc.repository.dto.model.AdBlockModel

class HuangLiDetailsFragment : Fragment() {

    companion object {
        /**
         * newInstance stores the AlmanacType under this key, and onViewCreated reads it back; a
         * Bundle argument survives fragment recreation.
         */
        private const val ARG_TYPE = "type"

        @JvmStatic
        fun newInstance(type: AlmanacType): HuangLiDetailsFragment = HuangLiDetailsFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_TYPE, type) }
        }
    }

    /**
     * mainVm is shared with the activity and its other tabs, while viewModel belongs to this
     * fragment, so each tab builds its own list.
     */
    private val mainVm by activityViewModels<HuangLiDetailsMainVm>()
    private val viewModel by viewModels<HuangLiDetailsVm>()
    private val adapter = BaseMultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list is created in code as a plain RecyclerView with a vertical linear layout, so
        // there is no layout file.
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@HuangLiDetailsFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.register(HuangLiDetailsData::class.java, DetailsBinder())
        adapter.register(AdBlockModel::class.java, BlockBinder())
        // The type is set before the mainVm observers are registered, so the tab's term is known
        // when data arrives. A missing argument reads as null and falls back to YiJi.
        viewModel.init(arguments?.getSerializable(ARG_TYPE) as AlmanacType? ?: AlmanacType.YiJi)
        // LiveData gives each new observer its latest value once the view is started, so values
        // mainVm already holds reach this tab too.
        viewModel.itemListData.observe(viewLifecycleOwner) { adapter.resetNotify(it) }
        mainVm.explainData.observe(viewLifecycleOwner) { viewModel.onExplainDataChange(it) }
        mainVm.pageListData.observe(viewLifecycleOwner) { viewModel.onPageListDataChange(it) }
        mainVm.almanacData.observe(viewLifecycleOwner) { viewModel.onDataChange(it) }
    }

    private class DetailsBinder : ItemViewBinder<HuangLiDetailsData, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder =
            RecyclerHolder(TextView(parent.context).apply {
                // 16dp is turned into pixels; for example, density 3 gives 48px on every side.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })

        override fun onBindViewHolder(holder: RecyclerHolder, item: HuangLiDetailsData) {
            val lines = mutableListOf<String>()
            item.title?.let { lines.add(it) }
            // A null title or a null or empty description adds no line.
            item.description?.takeIf { it.isNotEmpty() }?.let { lines.add(it) }
            fun add(label: String?, list: List<HuangLiDetails>?) {
                // A null or empty list adds nothing, not even its label, so 宜 and 忌 appear only
                // when they have entries.
                if (list.isNullOrEmpty()) return
                label?.let { lines.add(it) }
                // An entry with a null or empty value shows its key alone, and a null key gives an
                // empty line. Otherwise it shows key and value joined by a full-width colon; for
                // example, key "A" and value "B" give "A：B".
                list.forEach { lines.add(if (it.value.isNullOrEmpty()) it.key ?: "" else "${it.key}：${it.value}") }
            }
            // The lines come in this order: the unlabeled entries first, then 宜, then 忌.
            add(null, item.list)
            add("宜", item.yiData)
            add("忌", item.jiData)
            (holder.itemView as TextView).text = lines.joinToString("\n")
        }
    }

    private class BlockBinder : ItemViewBinder<AdBlockModel, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder =
            RecyclerHolder(TextView(parent.context))

        /**
         * A null title shows as empty text.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
            (holder.itemView as TextView).text = item.title ?: ""
        }
    }
}
