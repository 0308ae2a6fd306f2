/*
 * Shows a list of prop detail images. Each BuddhaPropImg is loaded into an SvgaFixImageView using
 * the view's measured width and the entity's width and height strings.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.view.SvgaFixImageView
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.GlideUtil
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropImg

class BuddhaPropDetailAdapter :
    BaseXRvRainAdapter<BuddhaPropImg>() {

    override fun getLayoutViewId(viewType: Int): Int =
        R.layout.lj_plug_qf_adapter_buddha_prop_detail

    override fun convertData(
        holder: BaseRvViewHolder?,
        entity: BuddhaPropImg,
        position: Int
    ) {
        // The view with id vSIV must be an SvgaFixImageView, or the cast throws. A null holder
        // gives a null view, and nothing is loaded.
        val imageView = (holder?.getView(R.id.vSIV) as SvgaFixImageView?)
        holder?.let { helper ->
            imageView?.let { iv ->
                // the view width is only known after layout
                iv.post {
                    iv.setClearsAfterDetached(false)
                    // The width and height come as strings, and toFloatOrNull turns any text that
                    // is not a number into null rather than throwing.
                    GlideUtil.loadSizedImage(
                        helper.context,
                        entity.image_url,
                        iv,
                        0,
                        null,
                        iv.width.toFloat(),
                        entity.width?.toFloatOrNull(),
                        entity.height?.toFloatOrNull(),
                        true
                    )
                }
            }
        }
    }
}
