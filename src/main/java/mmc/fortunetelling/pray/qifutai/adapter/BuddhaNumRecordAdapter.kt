/*
 * Binds one row per BuddhaNumRecordEntity, setting the time, content and number text views of the
 * row layout. A null holder leaves the row unchanged.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.qifu.R

class BuddhaNumRecordAdapter :
    BaseXRvRainAdapter<BuddhaNumRecordAdapter.BuddhaNumRecordEntity>() {

    override fun getLayoutViewId(viewType: Int): Int =
        R.layout.lj_plug_qf_adapter_buddha_num_record

    override fun convertData(
        holder: BaseRvViewHolder?,
        entity: BuddhaNumRecordEntity,
        position: Int
    ) {
        holder?.getTextView(R.id.vATvTime)?.text = entity.dateStr
        holder?.getTextView(R.id.vATvContent)?.text = entity.content
        holder?.getTextView(R.id.vATvNum)?.text = entity.numStr
    }

    /**
     * Every field defaults to null, so an entity built with some fields missing shows empty text
     * for those fields.
     */
    data class BuddhaNumRecordEntity(
        val dateStr: String? = null,
        val content: String? = null,
        val numStr: String? = null
    )
}
