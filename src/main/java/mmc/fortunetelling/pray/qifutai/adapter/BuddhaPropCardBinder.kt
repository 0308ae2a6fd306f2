/*
 * Renders a prop card in a multi-type list. It loads the prop image, then fills the title, price
 * and description from the BuddhaPropNormalBean. A tap anywhere on the item goes to the optional
 * listener. formatTitle and formatCoin branch on the same score and type cases, so a rule changed
 * in one should be matched in the other.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import oms.mmc.fast.multitype.BaseBindingItemBinder
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropCardBinding
import imageloader.ImageLoader2
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean
import oms.mmc.fast.multitype.RViewHolder

class BuddhaPropCardBinder(
    val listener: ((BuddhaPropNormalBean) -> Unit)?
) : BaseBindingItemBinder<BuddhaPropCardBinder.Item,
        LjPlugBinderBuddhaPropCardBinding>() {

    data class Item(
        val detail: BuddhaPropNormalBean?,
    )

    override fun createViewBinding(
        inflater: Context,
        parent: ViewGroup
    ): LjPlugBinderBuddhaPropCardBinding =
        LjPlugBinderBuddhaPropCardBinding
            .inflate(LayoutInflater.from(inflater), parent, false)

    override fun onBindViewHolder(
        binding: LjPlugBinderBuddhaPropCardBinding?,
        data: Item,
        holder: RViewHolder
    ) {
        // The context is passed only if it is an Activity, otherwise null. The image load runs
        // even when detail is null, and the url is then null.
        ImageLoader2.getInstance().displayImage(
            (holder.context as? Activity),
            data.detail?.propData?.url,
            binding?.vACIVIcon,
            0
        )

        data.detail?.let { detail ->
            binding?.vACTVTitle?.text = formatTitle(detail)

            binding?.vACTVCoin?.text = formatCoin(detail)

            binding?.vACTVDetail?.text = detail.propData.description
        }

        holder.itemView.onClick {
            // Taps on an item whose detail is null do nothing.
            data.detail?.let { listener?.invoke(it) }
        }
    }

    fun formatTitle(bean: BuddhaPropNormalBean?): String {
        return if (bean != null) {
            // A score of -1 with type "5", or any positive score, shows the owned count, for
            // example "name (3)". A score of 0, null or any other negative value shows the free
            // label after the name.
            if (bean.propData.score == -1 && bean.propData.type == "5") {
                "${bean.propData.name} (${bean.hasCount})"
            } else if ((bean.propData.score ?: 0) > 0) {
                "${bean.propData.name} (${bean.hasCount})"
            } else {
                "${bean.propData.name} ${getResString(R.string.lj_service_free)}"
            }
        } else {
            ""
        }
    }

    fun formatCoin(bean: BuddhaPropNormalBean?): String {
        val propData = bean?.propData ?: return ""
        // Example: score 10 and nums 2 give "10", the fubi text, "/2" and the ge text. Score 0
        // gives only "0" and the fubi text, because the per-unit part needs a positive score.
        return if (propData.score == -1 && propData.type == "5") {
            getResString(R.string.qifu_gongping_content1)
        } else {
            "${propData.score}${getResString(R.string.lj_service_fubi)}" +
                    if ((
                            propData.score ?: 0
                        ) > 0
                    ) {
                        "/${propData.nums}${getResString(R.string.lj_service_ge)}"
                    } else {
                        ""
                    }
        }
    }
}
