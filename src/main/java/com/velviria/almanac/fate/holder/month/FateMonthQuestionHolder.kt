/*
 * Fills the monthly question card and its nested list of questions. bind() sets the card's title
 * and link texts and wires the link to open the report screen. It then turns each Question in the
 * MonthQuestion into a QuestionItem that carries the card's Calendar and hands that list to the
 * nested QuestionAdapter. createBinding() must run first, because bind() casts the RecyclerView's
 * adapter to the QuestionAdapter installed there. Each row styles its tag from tagCode, shows the
 * example answer only in the first two rows, and opens the answer screen with the question id,
 * date and title.
 */
package com.velviria.almanac.fate.holder.month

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
import com.velviria.almanac.fate.activity.MonthQuestionAnswerActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import com.velviria.almanac.fate.bean.MonthQuestion
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateAdapterDayQuestionBinding
import com.velviria.almanac.fate.databinding.FateHolderQuestionBinding
import fate.color.FateTextHelper
import java.util.Calendar

/**
 * 流月问题块
 */
class FateMonthQuestionHolder :
    ItemBinder<FateMonthQuestionHolder.MonthQuestionItem, FateHolderQuestionBinding>() {

    /**
     * Runs on every rebind of a recycled binding, so all texts, the click listener and the list
     * contents are replaced each time.
     */
    override fun bind(
        binding: FateHolderQuestionBinding,
        item: MonthQuestionItem,
        holder: RecyclerHolder
    ) {
        val question = item.question
        binding.tvTitle.text = holder.context.getString(R.string.fate_month_jinanng)
        binding.tvSee.text = holder.context.getString(R.string.fate_see_all_month_yunshi)
        binding.tvSee.setOnClick {
            val intent = Intent(holder.context, YunShiReportActivity::class.java)
            // The report screen receives index 1 and the card's date as epoch milliseconds. The
            // Calendar is read when the click happens, so changes made to that same Calendar
            // object after binding change the value sent.
            intent.putExtra("INDEX", 1)
            intent.putExtra("DATE", item.date.timeInMillis)
            holder.context.startActivity(intent)
        }
        // A null questions list produces an empty list, which clears the rows. All items share one
        // Calendar instance.
        val s = arrayListOf<QuestionAdapter.QuestionItem>().apply {
            question.questions?.forEach {
                add(
                    QuestionAdapter.QuestionItem(it, item.date)
                )
            }
        }
        // Depends on createBinding() having installed a QuestionAdapter; any other adapter type
        // throws ClassCastException here.
        val adapter = binding.rvQuestion.adapter as QuestionAdapter
        adapter.resetNotify(s)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FateHolderQuestionBinding {
        val binding = FateHolderQuestionBinding.inflate(inflater, parent, false)
        // The adapter and the 12dp decoration are set up once per inflated binding; adding the
        // decoration in bind() would stack another one on every rebind.
        binding.rvQuestion.adapter = QuestionAdapter()
        binding.rvQuestion.addItemDecoration(
            LinearDecoration().setSizeDp(12f)
        )
        return binding
    }

    class QuestionAdapter :
        BaseBindingAdapter<QuestionAdapter.QuestionItem, FateAdapterDayQuestionBinding>() {

        /**
         * One row: a question paired with the month date that is forwarded to the answer screen.
         */
        class QuestionItem(val question: Question, val date: Calendar)

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterDayQuestionBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateAdapterDayQuestionBinding,
            item: QuestionItem,
        ) {
            val question = item.question
            binding.tvTag.text = question.tag
            binding.tvTag.setBackgroundResource(
                /* resid = */ FateTextHelper.getTypeBgRes(question.tagCode)
            )
            binding.tvTag.setTextColor(FateTextHelper.getTypeColor(question.tagCode))
            // Because the string template is used, a null question renders as "#null".
            binding.tvQuestion.text = "#${question.question}"
            binding.tvAnswer.text = question.example
            // Shown only when layoutPosition is 0 or 1 and the example is not blank. For example,
            // row 2 with an example is hidden, and row 0 with a blank example is hidden. tvSee
            // follows the same rule.
            binding.tvAnswer.visibility =
                if (holder.layoutPosition <= 1 && !question.example.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.tvSee.visibility =
                if (holder.layoutPosition <= 1 && !question.example.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The listener is replaced on each bind so that it captures the current row's
            // question; a null title is sent as an empty string.
            binding.root.setOnClickListener {
                holder.context.createLauncher(MonthQuestionAnswerActivity::class.java)
                    .putExtra("keyId", question.id)
                    .putExtra("keyDate", item.date.timeInMillis)
                    .putExtra("keyTitle", question.question ?: "")
                    ?.start()
            }
        }
    }

    /**
     * Payload for the whole card: the month's questions plus the date passed to both target
     * screens.
     */
    class MonthQuestionItem(val question: MonthQuestion, val date: Calendar)

}
