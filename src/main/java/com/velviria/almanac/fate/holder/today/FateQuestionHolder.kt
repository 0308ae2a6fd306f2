/*
 * Binds the day's question card: a title, a link to the report screen and a nested list of
 * questions for one date. createBinding gives each binding its own QuestionAdapter with 12dp
 * spacing, and bindItem reuses that adapter by casting it back, so the two must stay paired. Each
 * bind stores the item's date in the adapter before refreshing its rows. Both click paths send
 * that date as epoch milliseconds: the link goes to the report activity, and a row tap goes to the
 * answer activity with the question id and title.
 */
package com.velviria.almanac.fate.holder.today

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.databinding.FateAdapterDayQuestionBinding
import com.velviria.almanac.fate.databinding.FateHolderQuestionBinding
import fate.color.FateTextHelper
import java.util.Calendar

/**
 * 问答 holder
 */
class FateQuestionHolder(val mode: Int) : ItemBinder<FateQuestionHolder.QuestionItem, FateHolderQuestionBinding>() {

    /**
     * When mode is 0 the link reads "see all", in any other mode "see more"; either opens the
     * report for this item's date.
     */
    override fun bindItem(binding: FateHolderQuestionBinding, item: QuestionItem, holder: RecyclerHolder) {
        val today = item.today
        binding.run {
            tvTitle.text = holder.context.getString(R.string.fate_today_ask)
            tvSee.text = holder.context.getString(
                if (mode == 0) {
                    R.string.fate_see_all_yunshi
                } else R.string.fate_see_more
            )
            // The listener is replaced on every bind, so a recycled card opens the report for the
            // item it now shows.
            tvSee.setOnClick {
                val intent = Intent(holder.context, YunShiReportActivity::class.java).apply {
                    putExtra("DATE", item.date.timeInMillis)
                }
                holder.context.startActivity(intent)
            }
            (rvQuestion.adapter as QuestionAdapter).run {
                // Set before resetNotify so that rows bound by the refresh, and their later
                // clicks, carry this item's date rather than an earlier one or the default.
                currentDate = item.date
            }
            (rvQuestion.adapter as QuestionAdapter).resetNotify(today?.questions)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderQuestionBinding {
        val binding = FateHolderQuestionBinding.inflate(inflater, parent, false)
        binding.rvQuestion.adapter = QuestionAdapter()
        binding.rvQuestion.addItemDecoration(LinearDecoration().setSizeDp(12f))
        return binding
    }

    class QuestionItem(val today: Today?, val date: Calendar)

    inner class QuestionAdapter : BaseBindingAdapter<Question, FateAdapterDayQuestionBinding>() {

        /**
         * Defaults to the moment the adapter was made until bindItem replaces it.
         */
        var currentDate: Calendar = Calendar.getInstance()

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterDayQuestionBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateAdapterDayQuestionBinding,
            data: Question
        ) {
            binding.run {
                tvTag.text = data.tag
                tvTag.setBackgroundResource(FateTextHelper.getTypeBgRes(data.tagCode))
                tvTag.setTextColor(FateTextHelper.getTypeColor(data.tagCode))
                tvQuestion.text = "#${data.question}"
                tvAnswer.text = data.example
                // Only rows at layoutPosition 0 and 1 can show the sample answer and its link. For
                // example, a row at position 2 hides both even when example has text, and a null
                // or blank example hides them at any position.
                tvAnswer.visibility = if (holder.layoutPosition > 1 || data.example.isNullOrBlank()) View.GONE else View.VISIBLE
                tvSee.visibility = if (holder.layoutPosition > 1 || data.example.isNullOrBlank()) View.GONE else View.VISIBLE
                // If createLauncher returns null, the safe-call chain skips the extras and nothing
                // is launched.
                root.setOnClickListener {
                    holder.context.createLauncher(DayQuestionAnswerActivity::class.java)
                        ?.putExtra("keyId", data.id)
                        ?.putExtra("keyDate", currentDate.timeInMillis)
                        ?.putExtra("keyTitle", data.question.orEmpty())
                        ?.launch()
                }
            }
        }
    }
}
