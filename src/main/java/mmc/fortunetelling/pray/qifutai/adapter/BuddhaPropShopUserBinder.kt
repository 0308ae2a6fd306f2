/*
 * Shows the user's owned props as a nested list inside one row of an outer multi-type list, and
 * forwards icon and use-button taps to clickCallback with a code. Each bind reuses the nested
 * BuddhaPropShopUserAdapter if one is already attached, otherwise it creates one. It then
 * registers a child-click listener on that adapter.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.velviria.almanac.base.baserainadapter.BaseBindingMultiBinder
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropShopUserBinding

import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean

import oms.mmc.fast.multitype.RViewHolder

/**
 * 说明：我的道具
 */
class BuddhaPropShopUserBinder(private val clickCallback: ((type: Int, propData: BuddhaPropNormalBean) -> Unit)) :
	BaseBindingMultiBinder<BuddhaPropShopUserBinder.Item,
			LjPlugBinderBuddhaPropShopUserBinding>
		() {
	
	override fun onBindViewHolder(binding: LjPlugBinderBuddhaPropShopUserBinding?, item: Item, holder: RViewHolder) {
		// The nested list is hidden when propList is null or empty, but its adapter is still
		// updated below.
		binding?.vRvUser?.isVisible = item.propList?.isNullOrEmpty() == false
		val oldAdapter = binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter
		// Reusing the attached adapter on a recycled row keeps its listener setup and only swaps
		// the data; the first bind passes false as upData's second argument.
		if (oldAdapter != null) {
			oldAdapter.upData(item.propList)
		} else {
			binding?.vRvUser?.adapter = BuddhaPropShopUserAdapter().apply {
				upData(item.propList, false)
			}
		}
		(binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter)?.setNeedListenerChildId(
			
			listener = { view, i ->
				when (view?.id) {
					R.id.vACIVIcon -> {
						// The bean is read from the adapter's current list by position i at click
						// time, so it follows the latest upData, not the list seen at bind.
						val bean: BuddhaPropNormalBean? =
							safeGet((binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter)?.list, i)
						if (bean != null) {
							// Icon taps report code 2, use-button taps code 1; an out-of-range
							// position yields no callback.
							clickCallback.invoke(2, bean)
						}
					}
					R.id.vACTVUse -> {
						val bean: BuddhaPropNormalBean? =
							safeGet((binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter)?.list, i)
						if (bean != null) {
							clickCallback.invoke(1, bean)
						}
					}
				}
			}, R.id.vACIVIcon, R.id.vACTVUse
			
		)
	}
	
	override fun createBinding(context: Context, parent: ViewGroup):
			LjPlugBinderBuddhaPropShopUserBinding {
		val bind = LjPlugBinderBuddhaPropShopUserBinding.inflate(LayoutInflater.from(context), parent, false)
		return bind
	}
	
	data class Item(val propList: List<BuddhaPropNormalBean>?)
	
}
