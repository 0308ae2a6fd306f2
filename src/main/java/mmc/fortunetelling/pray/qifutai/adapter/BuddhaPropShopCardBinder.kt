/*
 * Binds one BuddhaPropData into a shop card and reports taps through clickCallback as an int code
 * plus the prop. onBindViewHolder picks one of two styles from whether products.list has entries.
 * With entries, the price line is hidden and the button reads buy-now. Otherwise, the price shows
 * the first packages_nums entry's score with a currency label, and the button reads change-now.
 * createBinding inflates the layout without attaching it to the parent, and the base class pairs
 * each binding with an Item.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.velviria.almanac.base.baserainadapter.BaseBindingMultiBinder
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropShopCardBinding

import imageloader.ImageLoader2

import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData

import oms.mmc.fast.multitype.RViewHolder

/**
 * 说明：道具商店整卡
 * 组成：标题、图片、价格、描述、立即购买
 */
class BuddhaPropShopCardBinder(val clickCallback: ((type: Int, propData: BuddhaPropData) -> Unit)) :
	BaseBindingMultiBinder<BuddhaPropShopCardBinder.Item, LjPlugBinderBuddhaPropShopCardBinding>
		() {
	
	override fun onBindViewHolder(binding: LjPlugBinderBuddhaPropShopCardBinding?, item: Item, holder: RViewHolder) {
		// True only when products and its list are both non-null and non-empty; a null at either
		// step makes the left side null, and null == false is false.
		val isUseMoney = item.buddhaPropData.products?.list?.isNullOrEmpty() == false
		ImageLoader2.getInstance().displayImage(holder.context as? Activity, item.buddhaPropData.url, binding?.vACIVIcon, 0)
		binding?.vACTVTitle?.text = item.buddhaPropData.name
		binding?.vACTVContent?.text = item.buddhaPropData.description
		// Each branch sets the background, all three text colours, the price visibility and the
		// button text, so a recycled card keeps nothing from the other style.
		if (isUseMoney) {
			binding?.vCLParent?.setBackgroundResource(R.drawable.lj_plug_qf_shape_prop_shop_card_bg)
			binding?.vACTVTitle?.setTextColor(Color.parseColor("#9C6827"))
			binding?.vACTVContent?.setTextColor(Color.parseColor("#D0A776"))
			binding?.vACTVPrice?.setTextColor(Color.parseColor("#9C6827"))
			binding?.vACTVPrice?.isGone = true
			binding?.vACTVGo?.text = getResString(R.string.lj_service_buy_now)
		} else {
			binding?.vCLParent?.setBackgroundResource(R.drawable.base_shape_tint_radius10)
			binding?.vACTVTitle?.setTextColor(Color.parseColor("#333333"))
			binding?.vACTVContent?.setTextColor(Color.parseColor("#E6B476"))
			binding?.vACTVPrice?.setTextColor(Color.parseColor("#999999"))
			// Only the first package's score is shown, followed directly by the currency label
			// with no space.
			binding?.vACTVPrice?.text = "${safeGet(item.buddhaPropData.packages_nums, 0)?.score}${getResString(R.string.lj_service_fubi)}"
			binding?.vACTVPrice?.isVisible = true
			binding?.vACTVGo?.text = getResString(R.string.lj_service_change_now)
		}
		// Listeners are set again on every bind, so the lambdas capture this Item rather than one
		// from an earlier bind of a recycled holder.
		holder.itemView.onClick {
			clickCallback.invoke(1, item.buddhaPropData)
		}
		// Codes sent to clickCallback: 1 for a tap on the whole card, 2 for the button in the
		// money style, 3 for the button in the other style.
		binding?.vACTVGo.onClick {
			clickCallback.invoke(if (isUseMoney) 2 else 3, item.buddhaPropData)
		}
	}
	
	override fun createBinding(context: Context, parent: ViewGroup): LjPlugBinderBuddhaPropShopCardBinding {
		val bind = LjPlugBinderBuddhaPropShopCardBinding.inflate(LayoutInflater.from(context), parent, false)
		return bind
	}
	
	data class Item(val buddhaPropData: BuddhaPropData)
	
}
