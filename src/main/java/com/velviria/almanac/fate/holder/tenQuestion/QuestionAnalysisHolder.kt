/*
 * Renders a ten-question answer as a card: an optional score header and summary, then a nested
 * list of titled sections, each holding its own inner list of sub-entries. onCreateBinding
 * installs a DescListAdapter on the card's list once per inflated view, and bind later casts that
 * adapter back to push the answer's dec list into it. Each section row likewise creates a
 * DescAdapter when inflated and refills it on bind with that section's entries. Section rows show
 * a lock overlay whenever VipManager reports no subscription.
 */
package com.velviria.almanac.fate.holder.tenQuestion

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.vip.VipManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.ext.joinWithSeparator
import com.velviria.almanac.fate.bean.AnswerDec
import com.velviria.almanac.fate.bean.AnswerSubDec
import com.velviria.almanac.fate.bean.TenQuestionAnswer
import com.velviria.almanac.fate.databinding.FateHolderQuestionDecBinding
import com.velviria.almanac.fate.databinding.FateHolderQuestionEmotionBinding
import com.velviria.almanac.fate.databinding.FateItemAnalysisBinding

class QuestionAnalysisHolder :
    ItemBinder<TenQuestionAnswer, FateHolderQuestionEmotionBinding>() {

    inner class DescListAdapter : BaseBindingAdapter<AnswerDec, FateHolderQuestionDecBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val holder = FateHolderQuestionDecBinding.inflate(parent.layoutInflater,parent, false)
            // The nested adapter is created once per inflated row, so a recycled row keeps it and
            // onBindViewHolder only swaps its data.
            holder.vRvContentList.adapter = DescAdapter()
            return holder
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateHolderQuestionDecBinding,
            data: AnswerDec,
        ) {
            binding.tvTitle.text = data.title
            (binding.vRvContentList.adapter as DescAdapter).resetNotify(data.dec)
            // The check runs on every bind, so a change in subscription state takes effect the
            // next time the row is rebound.
            binding.vLockBox.isVisible = !VipManager.hasShunliSubscription()
        }
    }

    inner class DescAdapter : BaseBindingAdapter<AnswerSubDec,FateItemAnalysisBinding>() {
        /**
         * Default title colors, captured from the first inflated row and used to undo the fixed
         * highlight color.
         */
        private var titleColors: ColorStateList? = null

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val itemBinding = FateItemAnalysisBinding.inflate(parent.layoutInflater, parent, false)
            if (titleColors == null) titleColors = itemBinding.vTvTitle.textColors
            return itemBinding
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateItemAnalysisBinding, data: AnswerSubDec) {
            binding.vTvTitle.text = data.title
            binding.tvSuffix.text = data.titleSuffix
            // A title with no suffix gets the fixed highlight color, and every other case restores
            // titleColors, because a recycled view would otherwise keep the highlight from its
            // previous row.
            if (!data.title.isNullOrBlank() && data.titleSuffix.isNullOrBlank()){
                binding.vTvTitle.setTextColor(Color.parseColor("#E55050"))
            } else {
                titleColors?.let { binding.vTvTitle.setTextColor(it) }
            }
            // The title row hides when the title is null or blank, even if a suffix is set.
            binding.llTitle.isVisible = !data.title.isNullOrBlank()

            binding.vTvContent.text = data.dec?.joinWithSeparator("\n")
        }

    }

    override fun bind(
        binding: FateHolderQuestionEmotionBinding,
        data: TenQuestionAnswer,
        holder: RecyclerHolder,
    ) {
        binding.tvTitle.text = data.score?.title
        binding.tvScore.text = data.score?.score?.dec.toString()
        binding.tvSubTitle.text = data.score?.score?.title
        binding.tvContentTitle.text = data.score?.dec?.title
        binding.tvContent.text = data.score?.dec?.dec

        // When score is null, the header views collapse and the content block hides, so only the
        // section list remains.
        binding.tvTitle.isGone = data.score == null
        binding.tvSubTitle.isGone = data.score == null
        binding.llScore.isGone = data.score == null

        binding.llContent.isVisible = data.score != null

        ( binding.vRvContentList.adapter as DescListAdapter).resetNotify(data.dec)
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): FateHolderQuestionEmotionBinding {
        val binding =
            FateHolderQuestionEmotionBinding.inflate(inflater, parent, false)

        // bind casts this adapter back to DescListAdapter, so setting an adapter of another type
        // here would make that cast throw.
        binding.vRvContentList.adapter = DescListAdapter()
        binding.vRvContentList.addItemDecoration(LinearDecoration().setSizeDp(10f))
        return binding
    }
}
