/*
 * Shows a list of Dec entries, each as a title above its text lines joined with line breaks.
 * newInstance stores the list in the arguments as a Serializable under "Data". initViews reads it
 * back and passes a copy to the inner adapter, which binds one row per entry.
 */
package com.velviria.almanac.fate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.fate.bean.Dec
import com.velviria.almanac.fate.databinding.FateAdapterExplainDetailItemBinding
import com.velviria.almanac.fate.databinding.FateFragmentExplainDetailBinding
import com.velviria.almanac.ext.joinWithSeparator
import com.velviria.almanac.fragment.BaseBindingFragment

class ExplainDetailFragment : BaseBindingFragment<FateFragmentExplainDetailBinding>() {

    companion object {
        fun newInstance(list: ArrayList<Dec>): ExplainDetailFragment {
            return ExplainDetailFragment().apply {
                arguments = Bundle().apply {
                    // The key "Data" must match the one read in initViews.
                    putSerializable("Data", list)
                }
            }
        }
    }

    override fun initViews() {
        // Unchecked cast; the value is null when there are no arguments or the key is missing, and
        // resetNotify then receives null.
        val data = arguments?.getSerializable("Data") as ArrayList<Dec>?

        val adapter = ExplainDetailAdapter()
        viewBinding.rvList.adapter = adapter
        // toList passes the adapter a read-only copy rather than the argument list itself.
        adapter.resetNotify(data?.toList())
    }

    inner class ExplainDetailAdapter :
        BaseBindingAdapter<Dec, FateAdapterExplainDetailItemBinding>() {

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding = FateAdapterExplainDetailItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateAdapterExplainDetailItemBinding,
            data: Dec
        ) {
            binding.tvTitle.text = data.title
            // The lines are joined with "\n" as the separator; when dec is null, the safe call
            // sets the text to null.
            binding.tvContent.text = data.dec?.joinWithSeparator("\n")
        }
    }
    

}
