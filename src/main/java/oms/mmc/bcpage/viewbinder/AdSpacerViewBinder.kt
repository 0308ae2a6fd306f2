/*
 * Draws a blank row sized by the spacer model: the holder wraps a plain View, and each bind gives
 * it full width and the model's height, converted from dp to pixels.
 */
package oms.mmc.bcpage.viewbinder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import oms.mmc.repository.dto.model.AdSpacerModel
import util.DensityUtil

/** An empty row as high as the spacer says (dp). */
class AdSpacerViewBinder : ItemViewDelegate<AdSpacerModel, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AdSpacerModel) {
        // Fresh params on every bind, so a reused row takes the new item's height.
        holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(item.height))
    }
}
