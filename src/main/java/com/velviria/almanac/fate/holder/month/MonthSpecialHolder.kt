/*
 * Binds a month's best and worst item into a list row. The texts come from the first two entries
 * of MonthData.bestAndWorst. When RecordManager reports no access, a lock box is shown and the
 * content height is limited. Parsing errors are swallowed, so a row with bad data still shows,
 * with empty texts.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.fate.databinding.FateHolderMonthSpecialBinding
import app.vip.RecordManager
import java.util.Calendar

class MonthSpecialHolder : ItemBinder<MonthSpecialHolder.MonthSpecialItem, FateHolderMonthSpecialBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderMonthSpecialBinding {
        return FateHolderMonthSpecialBinding.inflate(inflater, parent, false)
    }

    override fun bind(binding: FateHolderMonthSpecialBinding, item: MonthSpecialItem, holder: RecyclerHolder) {
        val data = item.data
        // Expects bestAndWorst[0] for best and [1] for worst, each with a dec[0] of the form
        // "label#text". A short list or a string with no '#' throws here. Texts set before that
        // point stay, and the rest are left empty.
        try {
            // Rows are reused, so every text is cleared first. Otherwise an exception partway
            // through would leave the previous item's text showing. A null bestAndWorst gives an
            // empty list, so best[0] throws and all four texts stay empty.
            binding.tvBestTitle.text = ""
            binding.tvBest.text = ""
            binding.tvWorstTitle.text = ""
            binding.tvWorst.text = ""
            val bestItem = data.bestAndWorst?.get(0)
            val best = bestItem?.dec?.get(0)?.split("#") ?: emptyList()
            // For a dec of "A#B", best is [A, B]: the title shows "A" followed by the item title,
            // and the body shows "B".
            binding.tvBestTitle.text = "${best[0]} ${bestItem?.title}"
            binding.tvBest.text = "${best[1]}"

            val worstItem = data.bestAndWorst?.get(1)
            val worst = worstItem?.dec?.get(0)?.split("#") ?: emptyList()
            binding.tvWorstTitle.text = "${worst[0]} ${worstItem?.title}"
            binding.tvWorst.text = "${worst[1]}"
        } catch (e: Exception) {
            // incomplete data leaves the remaining texts empty
        }

        // Both branches set the height, so a reused row never keeps the other state's size.
        // Without access the content is fixed at 200dp under the lock box; with access it wraps
        // its content.
        if (!RecordManager.instance.hasBaziAccess()) {
            binding.vLockBox.visibility = View.VISIBLE
            val layoutParams = binding.vContent.layoutParams
            layoutParams.height = dpToPx(200f)
            binding.vContent.layoutParams = layoutParams
        } else {
            binding.vLockBox.visibility = View.GONE
            val layoutParams = binding.vContent.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.vContent.layoutParams = layoutParams
        }
    }

    class MonthSpecialItem(val data: MonthData, private val date: Calendar)
}
