/*
 * Binds one prop row through data binding. bindData gives the layout this binder as its adapter,
 * plus the bean and an image URL, so the layout can call buildPropTitle and buildPriceText itself.
 * A tap on the row passes the bean to onItemClick, but only when both are non-null.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import com.velviria.almanac.base.baserainadapter.DataBindingItemBinder
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropOneBinding
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean
import oms.mmc.fast.multitype.RViewHolder

class BuddhaPropOneBinder(val onItemClick: ((BuddhaPropNormalBean) -> Unit)? = null) :
    DataBindingItemBinder<BuddhaPropOneBinder.Item, LjPlugBinderBuddhaPropOneBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.lj_plug_binder_buddha_prop_one
    }

    /**
     * 标题
     * [bean]
     */
    fun buildPropTitle(bean: BuddhaPropNormalBean?): String {
        bean ?: return ""
        // Score -1 with type "5" gets the same title as a paid prop, with the owned count; for
        // example, name A and hasCount 3 give "A (3)". A null score counts as 0 and falls through
        // to the free label.
        return if (bean.propData.score == -1 && bean.propData.type == "5")
            bean.propData.name + " (${bean.hasCount})"
        else if ((bean.propData.score ?: 0) > 0)
            bean.propData.name + " (${bean.hasCount})"
        else
            bean.propData.name + " " + R.string.lj_service_free.getResString()
    }

    /**
     * 显示文本价格
     * [bean]
     */
    fun buildPriceText(bean: BuddhaPropNormalBean?): String {
        bean ?: return ""
        bean.propData ?: return ""
        // The score -1, type "5" case shows a fixed string. Otherwise the text is the score plus a
        // unit, and a positive score also appends "/", nums and a count unit; for example, score
        // 10 and nums 1 give "10" + unit + "/1" + unit.
        return if (bean.propData.score == -1 && bean.propData.type == "5")
            R.string.qifu_gongping_content1.getResString()
        else
            bean.propData.score.toString() + R.string.lj_service_fubi.getResString() +
                    if ((bean.propData.score ?: 0) > 0) "/" + bean.propData.nums + R.string.lj_service_ge.getResString()
                    else ""
    }

    override fun bindData(binding: LjPlugBinderBuddhaPropOneBinding?, item: Item, holder: RViewHolder) {
        binding?.adapter = this@BuddhaPropOneBinder
        binding?.propBean = item.detail
        // extend_url is used unless it is null or empty, in which case url is used.
        binding?.imgUrl = if (item.detail?.propData?.extend_url.isNullOrEmpty()) {
            item.detail?.propData?.url
        } else {
            item.detail?.propData?.extend_url
        }
        holder.itemView.setOnClick {
            item.detail?.let {
                onItemClick?.invoke(it)
            }
        }
    }

    data class Item(val detail: BuddhaPropNormalBean?)
}
