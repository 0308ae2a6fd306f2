/*
 * Fills a list of prop usage-explanation entries, one row per BuddhaUseExplainData showing its
 * title and content.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.qifu.R

import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainData

/**
 * 说明：道具使用说明细解
 */
class BuddhaUseExplainDetailAdapter : BaseXRvRainAdapter<BuddhaUseExplainData>() {
	/**
	 * All rows share one layout; the view type is ignored.
	 */
	override fun getLayoutViewId(viewType: Int): Int {
		return R.layout.lj_plug_qf_adapter_buddha_use_explain_detail
	}
	
	/**
	 * Both text views are set on every bind, so a recycled row never keeps an earlier entry's
	 * title or content.
	 */
	override fun convertData(holder: BaseRvViewHolder?, entity: BuddhaUseExplainData, position: Int) {
		holder?.getTextView(R.id.vATvTitle)?.text = entity.title
		holder?.getTextView(R.id.vATvContent)?.text = entity.content
	}
	
	
}
