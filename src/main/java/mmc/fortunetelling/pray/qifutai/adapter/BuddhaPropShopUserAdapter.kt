/*
 * Lists the props the user owns, one row per BuddhaPropNormalBean showing the prop's icon and its
 * name with the owned count. The base adapter inflates one layout for every view type and calls
 * convertData for each row.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.app.Activity

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.qifu.R

import imageloader.ImageLoader2

import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean

/**
 * 说明：我的道具item
 */
class BuddhaPropShopUserAdapter : BaseXRvRainAdapter<BuddhaPropNormalBean>() {
	override fun getLayoutViewId(viewType: Int): Int {
		return R.layout.lj_plug_qf_adapter_buddha_prop_shop_user
	}
	
	override fun convertData(holder: BaseRvViewHolder?, entity: BuddhaPropNormalBean, position: Int) {
		// The name and count are joined by a bare x, so a prop with hasCount 3 ends in x3.
		holder?.getTextView(R.id.vACTVTitle)?.text = "${entity.propData.name}x${entity.hasCount}"
		ImageLoader2.getInstance().displayImage(holder?.context as? Activity, entity.propData.url, holder?.getImageView(R.id.vACIVIcon), 0)
	}
	
	
}
