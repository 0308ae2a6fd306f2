/*
 * Shows SingleExplain titles as a list with 10 dp between rows. Tapping a row asks the enclosing
 * ExplainDialog to change to page 1 with that entry. newInstance stores the list in the arguments
 * as a Serializable under "Data", and initViews reads it back into the inner adapter. The fragment
 * must be a child of an ExplainDialog, because the click handler casts parentFragment to that
 * type.
 */
package com.velviria.almanac.fate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.SingleExplain
import com.velviria.almanac.fate.databinding.FateAdapterExplainItemBinding
import com.velviria.almanac.fate.databinding.FateFragmentExplainListBinding
import com.velviria.almanac.fate.dialog.ExplainDialog
import com.velviria.almanac.fragment.BaseBindingFragment

class ExplainListFragment : BaseBindingFragment<FateFragmentExplainListBinding>() {

    companion object {
        fun newInstance(list: ArrayList<SingleExplain>): ExplainListFragment {
            return ExplainListFragment().apply {
                arguments = Bundle().apply {
                    // The key "Data" must match the one read in initViews.
                    putSerializable("Data", list)
                }
            }
        }
    }

    override fun initViews() {
        // Unchecked cast; null when there are no arguments or the key is missing.
        val data = arguments?.getSerializable("Data") as ArrayList<SingleExplain>?

        val adapter = ExplainListAdapter()
        viewBinding.rvList.adapter = adapter
        // Adds a 10 dp gap between rows.
        viewBinding.rvList.addItemDecoration(LinearDecoration().setSizeDp(10f))
        // Passes a read-only copy of the list, or null when no list was given.
        adapter.resetNotify(data?.toList())
    }

    inner class ExplainListAdapter :
        BaseBindingAdapter<SingleExplain, FateAdapterExplainItemBinding>() {

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding = FateAdapterExplainItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )


        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateAdapterExplainItemBinding,
            data: SingleExplain
        ) {
            binding.tvName.text = data.title
            // Page 1 of the dialog receives the tapped entry; the cast needs parentFragment to be
            // an ExplainDialog.
            binding.root.setOnClick {
                (parentFragment as ExplainDialog).changePage(1, data)
            }
        }

    }
    

}
