/*
 * Lists question groups, each row holding a header and a nested list of its questions. Every
 * inflated group view gets its own SubQuestionAdapter once. Each bind fills the header from tag
 * and tagCode via FateTextHelper and replaces that nested adapter's data with the group's
 * questions through resetNotify. Tapping a question opens MonthQuestionAnswerActivity with its id,
 * title and currentDate when RecordManager reports bazi access. Otherwise it shows the
 * fate_buy_tips toast and opens BaziVIPActivity.
 */
package com.velviria.almanac.fate.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import fate.color.FateTextHelper
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.MonthQuestionAnswerActivity
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterMonthQuestionBinding
import com.velviria.almanac.fate.databinding.FateAdapterSubQuestionBinding
import com.velviria.almanac.util.res.ToastUtil
import app.vip.RecordManager
import java.util.Calendar

class MonthQuestionAdapter :
    BaseBindingAdapter<MonthQuestionAdapter.MonthQuestionGroup, FateAdapterMonthQuestionBinding>() {
    /**
     * Question rows read this at tap time, so changing it affects later launches without
     * rebinding. It defaults to the moment the adapter was created.
     */
    var currentDate = Calendar.getInstance()
    override fun onCreateViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // The adapter and the 12dp spacing are attached here rather than in binding, so recycled
        // rows do not stack decorations and the bind step can cast the adapter back.
        val binding = FateAdapterMonthQuestionBinding.inflate(parent.layoutInflater, parent, false)
        binding.rvList.adapter = SubQuestionAdapter()
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(12F))
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterMonthQuestionBinding,
        data: MonthQuestionGroup
    ) {
        binding.tvTag.text = data.tag
        binding.ivIcon.setImageResource(FateTextHelper.getTypeIconRes(data.tagCode))
        binding.llTop.setBackgroundResource(FateTextHelper.getTopBgRes(data.tagCode))
        (binding.rvList.adapter as SubQuestionAdapter).resetNotify(
            data.questions
        )
    }

    /**
     * Inner so its click handler can reach the outer currentDate.
     */
    inner class SubQuestionAdapter :
        BaseBindingAdapter<Question, FateAdapterSubQuestionBinding>() {

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return FateAdapterSubQuestionBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateAdapterSubQuestionBinding,
            data: Question
        ) {
            binding.tvTitle.text = "#${data.question}"
            binding.root.setOnClickListener {
                if (RecordManager.hasBaziAccess()) {
                    // A null question is sent as an empty keyTitle, and keyDate carries
                    // currentDate in epoch milliseconds.
                    holder.context.createLauncher(MonthQuestionAnswerActivity::class.java)
                        .putExtra("keyId", data.id)
                        .putExtra("keyDate", currentDate.timeInMillis)
                        .putExtra("keyTitle", data.question ?: "")
                        .start()
                } else {
                    ToastUtil.showToast(holder.context, holder.getString(R.string.fate_buy_tips))
                    BaziVIPActivity.start(holder.context)
                }
            }
        }
    }

    data class MonthQuestionGroup(
        val tag: String?,
        val tagCode: String?,
        val questions: List<Question>?,
    )
}
