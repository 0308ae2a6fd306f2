/*
 * Shows one month's questions as grouped sections in a list. initViews reads a date from the
 * fragment arguments, gives it as a Calendar to both the adapter and the view model's request, and
 * sets up the RecyclerView. Each time monthQuestions emits, the questions are split by tagCode and
 * handed to the adapter as groups.
 */
package com.velviria.almanac.fate.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.fate.adapter.MonthQuestionAdapter
import com.velviria.almanac.fate.adapter.MonthQuestionAdapter.MonthQuestionGroup
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateFragmentMonthQuestionBinding
import com.velviria.almanac.fate.viewModel.FateQuestionViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar

class MonthQuestionFragment : BaseBindingFragment<FateFragmentMonthQuestionBinding>() {
    private val viewModel by viewModels<FateQuestionViewModel>()
    private val adapter by lazy { MonthQuestionAdapter() }


    companion object {
        /**
         * Stores the date under "DATE", the same key initViews reads, so the two must change
         * together.
         */
        fun newInstance(date: Long) = MonthQuestionFragment().apply {
            arguments = Bundle().apply {
                putLong("DATE", date)
            }
        }
    }

    override fun initViews() {
        // Bundle.getLong returns 0 for a missing key, so the current-time fallback applies only
        // when arguments itself is null.
        val date = arguments?.getLong("DATE") ?: System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = date
        }
        adapter.currentDate = calendar
        viewModel.requestMonthQuestion(calendar)
        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(
            LinearDecoration().setSizeDp(12f)
        )
        viewModel.monthQuestions.observe(this) { questions: List<Question> ->
            val sections: MutableList<MonthQuestionGroup> = java.util.ArrayList()
            val emotionQuestions: MutableList<Question> = java.util.ArrayList()
            val wealthQuestions: MutableList<Question> = java.util.ArrayList()
            val careerQuestions: MutableList<Question> = java.util.ArrayList()

            // 按 tag 分类（只分组，不去重）
            for (question in questions) {
                val tag = question.tagCode
                if ("emotion" == tag) {
                    emotionQuestions.add(question)
                } else if ("wealth" == tag) {
                    wealthQuestions.add(question)
                } else {
                    // Any other tag, including null, is counted as career.
                    careerQuestions.add(question)
                }
            }

            // 构建分组列表
            if (emotionQuestions.isNotEmpty()) {
                // A group is added only when it has questions, so sections keep the order emotion,
                // wealth, career. For example, tags [career, wealth] give two sections: wealth,
                // then career.
                sections.add(MonthQuestionGroup("感情", "emotion", emotionQuestions))
            }
            if (wealthQuestions.isNotEmpty()) {
                sections.add(MonthQuestionGroup("財富", "wealth", wealthQuestions))
            }
            if (careerQuestions.isNotEmpty()) {
                sections.add(MonthQuestionGroup("事業", "career", careerQuestions))
            }

            // An empty question list yields an empty sections list here.
            adapter.resetNotify(sections)
        }
    }
}
