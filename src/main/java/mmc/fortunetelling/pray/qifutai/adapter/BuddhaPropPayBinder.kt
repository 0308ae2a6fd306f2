/*
 * Shows one prop as a purchasable card using view binding. createBinding inflates the layout, and
 * bindData loads the picture after layout and sends taps to onItemAction with code 1 for vACTVUse,
 * 2 for vACTVPay and 3 for the whole row. The k(), t() and x() calls on vSIV follow the holder's
 * attach and detach, so they run each time the row enters or leaves the window.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.ViewBindingItemBinder
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.base.ext.formatResString
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropPayBinding
import com.velviria.almanac.util.GlideUtil
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean
import oms.mmc.fast.multitype.RViewHolder

class BuddhaPropPayBinder(val onItemAction: ((BuddhaPropNormalBean, Int) -> Unit)?) :
    ViewBindingItemBinder<BuddhaPropPayBinder.Item, LjPlugBinderBuddhaPropPayBinding>() {

    override fun onViewAttached(holder: RViewHolder) {
        super.onViewAttached(holder)
        (holder.viewBinding as? LjPlugBinderBuddhaPropPayBinding)?.apply {
            vSIV?.let {
                // t() runs only when k() returns false, so reattaching a row already in that state
                // does not repeat it.
                if (!it.isAnimating) it.startAnimation()
            }
        }
    }

    override fun onViewDetached(holder: RViewHolder) {
        super.onViewDetached(holder)
        (holder.viewBinding as? LjPlugBinderBuddhaPropPayBinding)?.apply {
            vSIV?.stopAnimation()
        }
    }

    override fun bindData(binding: LjPlugBinderBuddhaPropPayBinding?, item: Item, holder: RViewHolder) {
        // post defers loading until the view has been laid out, because the configured-size branch
        // passes sIV.width as the target width, and that width is 0 before layout.
        binding?.vSIV?.let { sIV ->
            sIV.post {
                // 有配置的图片宽高时按其适配显示大小，否则按默认宽度加载
                BuddhaDataManage.parsePropDetail(item.detail?.propData?.detail_content)?.gm_list_img?.also { imgEntry ->
                    GlideUtil.loadImage(
                        holder.context, imageUrl = imgEntry.image_url, img_view = binding.vSIV,
                        cornerRadius = 0, resErrorId = null, realWidth = sIV.width.toFloat(),
                        realW = imgEntry.width?.toFloatOrNull(), realH = imgEntry.height?.toFloatOrNull(), useOverride = true)
                } ?: run {
                    // Without a gm_list_img entry, the plain url is loaded at a fixed 100dp width
                    // with no source size.
                    GlideUtil.loadImage(
                        holder.context, imageUrl = item.detail?.propData?.url, img_view = binding.vSIV, cornerRadius = 0,
                        resErrorId = null, realWidth = 100f.dpToPx().toFloat(), realW = null, realH = null,
                        useOverride = true)
                }
            }
        }
         // The pay text shows only for status 1. The use text shows only when hasCount is above 0,
         // with the count put into its format; for example, hasCount 2 fills it with "2".
         item.detail?.let { bean ->
            val isShowUse = bean.propData.status == 1
            binding?.vACTVPay?.visibility = if (isShowUse) View.VISIBLE else View.GONE
            binding?.vACTVUse?.visibility = if (bean.hasCount > 0) View.VISIBLE else View.GONE
            binding?.vACTVUse?.text = R.string.lj_service_has_use_count_format.formatResString(bean.hasCount.toString())
            binding?.vACTVPay?.text = R.string.lj_service_lijiqinggou.getResString()
        }
        // Listeners are set again on every bind, so a recycled row never keeps old ones, and they
        // do nothing when detail is null.
        binding?.vACTVUse.setOnClick {
            item.detail?.let { onItemAction?.invoke(it, 1) }
        }
        binding?.vACTVPay.setOnClick {
            item.detail?.let { onItemAction?.invoke(it, 2) }
        }
        holder.itemView.setOnClick {
            item.detail?.let { onItemAction?.invoke(it, 3) }
        }
    }

    override fun createBinding(context: Context, parent: ViewGroup): LjPlugBinderBuddhaPropPayBinding {
        return LjPlugBinderBuddhaPropPayBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    data class Item(val detail: BuddhaPropNormalBean?)
}
