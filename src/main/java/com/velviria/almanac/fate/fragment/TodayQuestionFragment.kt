/*
 * Shows the questions for one day: the fragment reads a millisecond timestamp from its arguments,
 * gives the adapter a Calendar set to it, asks the view model to load questions, then passes each
 * list the view model emits to the adapter.
 */
package com.velviria.almanac.fate.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.fate.adapter.TodayQuestionAdapter
import com.velviria.almanac.fate.databinding.FateFragmentTodayQuestionBinding
import com.velviria.almanac.fate.viewModel.FateQuestionViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar

class TodayQuestionFragment : BaseBindingFragment<FateFragmentTodayQuestionBinding>() {
    companion object {
        fun newInstance(date: Long): TodayQuestionFragment {
            return TodayQuestionFragment().apply {
                // The "DATE" key must match the one read in initViews.
                arguments = Bundle().apply { putLong("DATE", date) }
            }
        }
    }

    private val viewModel: FateQuestionViewModel by viewModels()

    override fun initViews() {
        // Bundle.getLong returns 0 for a missing key, so the current time is used only when no
        // arguments bundle was set at all.
        val l =
            arguments?.getLong("DATE")
                ?: System.currentTimeMillis()
        val instance = Calendar.getInstance()
        instance.timeInMillis = l
        val adapter = TodayQuestionAdapter()
        adapter.currentDate = instance
        viewModel.requestQuestion()
        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))
        // The observer is tied to the fragment's lifecycle, so lists arrive only while it is
        // active.
        viewModel.questionList.observe(this) {
            adapter.resetNotify(it)
        }
    }
}
