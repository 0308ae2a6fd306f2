/*
 * Binds a row of up to three owned props through data binding. onBindView passes the binder itself
 * to the layout as its adapter variable, which exposes the public helpers getDisplayName,
 * getPriceText and notifyClick. It also passes the first three list entries as separate beans.
 * Each helper accepts a null bean, which gives empty text or no callback, so an empty slot renders
 * blank.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import com.velviria.almanac.base.baserainadapter.BaseHGBaseMultiBinder
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropThreeBinding

import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean

import oms.mmc.fast.multitype.RViewHolder

/**
 * 说明：一行三个道具
 */
class BuddhaPropThreeBinder(private val callback: ((bean: BuddhaPropNormalBean) -> Unit)? = null) :
	BaseHGBaseMultiBinder<BuddhaPropThreeBinder.Item,
			LjPlugBinderBuddhaPropThreeBinding>
		() {
	
	override fun getLayoutId(): Int {
		return R.layout.lj_plug_binder_buddha_prop_three
	}
	
	
	override fun onBindView(binding: LjPlugBinderBuddhaPropThreeBinding?, item: Item, holder: RViewHolder) {

		binding?.setAdapter(this@BuddhaPropThreeBinder)
		// Slots past the list size are set to null, so a recycled row keeps no earlier prop.
		val bean1 = safeGet(item.list, 0)
		binding?.setPropBean1(bean1)
		val bean2 = safeGet(item.list, 1)
		binding?.setPropBean2(bean2)
		val bean3 = safeGet(item.list, 2)
		binding?.setPropBean3(bean3)
	}
	
	fun getDisplayName(bean: BuddhaPropNormalBean?): String {
		return if (bean != null) {
			// A score of -1 with type "5", or any positive score, shows the owned count in
			// brackets; any other score, null counted as 0, shows the free label. For example,
			// score 10 gives name (hasCount) and score 0 gives name plus the free label.
			if (bean.propData.score == -1 && bean.propData.type == "5") {
				"${bean.propData.name} (${bean.hasCount})"
			} else if (bean.propData.score ?: 0 > 0) {
				"${bean.propData.name} (${bean.hasCount})"
			} else {
				"${bean.propData.name} ${getResString(R.string.lj_service_free)}"
			}
		} else {
			""
		}
	}
	
	/**
	 * 获取价格文本
	 */
	fun getPriceText(bean: BuddhaPropNormalBean?): String {
		// A null bean gives empty text. Score -1 with type "5" shows a fixed resource string.
		// Otherwise the text is the score and currency label, and "/nums" plus a unit label is
		// added only for a positive score: score 10 with nums 3 gives 10, label, /3, unit, while
		// score 0 stops after the label.
		return if (bean != null && bean.propData != null) {
			if (bean.propData.score == -1 && bean.propData.type == "5") {
				getResString(R.string.qifu_gongping_content1)
			} else {
				"${bean.propData.score}${getResString(R.string.lj_service_fubi)}${if ((bean.propData.score
						?: 0) > 0
				) {
					"/${bean.propData.nums}${getResString(R.string.lj_service_ge)}"
				} else {
					""
				}}"
			}
		} else {
			""
		}
	}
	
	/**
	 * 通知点击事件
	 */
	fun notifyClick(bean: BuddhaPropNormalBean?) {
		// The callback is optional, and a null bean from an empty slot never reaches it.
		if (bean != null) {
			callback?.invoke(bean)
		}
	}
	
	data class Item(val list: MutableList<BuddhaPropNormalBean>?)
	
}
