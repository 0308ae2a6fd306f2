/*
 * Renders daily questions with a tag, an icon chosen from the tag code and a "#"-prefixed title.
 * On tap it either opens DayQuestionAnswerActivity with the question id, date and title, or,
 * without access, shows a purchase hint and opens BaziVIPActivity. The date sent comes from
 * currentDate, which the owner may replace.
 */
package com.velviria.almanac.fate.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.vip.RecordManager
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateAdapterTodayQuestionBinding
import com.velviria.almanac.util.res.ToastUtil
import fate.color.FateTextHelper
import java.util.Calendar

class TodayQuestionAdapter : BaseBindingAdapter<Question, FateAdapterTodayQuestionBinding>() {
    /**
     * Starts as the current time and is read only when a row is tapped, so replacing it affects
     * later taps without a rebind.
     */
    var currentDate = Calendar.getInstance()

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return FateAdapterTodayQuestionBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterTodayQuestionBinding, data: Question) {
        binding.tvTag.text = data.tag
        binding.ivIcon.setImageResource(FateTextHelper.getTypeIconRes(data.tagCode))
        binding.tvTitle.text = "#${data.question}"
        binding.root.setOnClickListener {
            // Access is checked at tap time, not at bind time, so a change in access while the
            // list is shown applies on the next tap.
            if (RecordManager.instance.hasBaziAccess()) {
                holder.context.createLauncher(DayQuestionAnswerActivity::class.java)
                    .putExtra("keyId", data.id)
                    .putExtra("keyDate", currentDate.timeInMillis)
                    .putExtra("keyTitle", data.question ?: "")
                    ?.start()
            } else {
                ToastUtil.show(holder.context, holder.getString(R.string.fate_buy_tips))
                BaziVIPActivity.start(holder.context)
            }
        }
    }
}
