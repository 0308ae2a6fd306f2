/*
 * Shows the user's installed widgets from WidgetBean items. Each preview image is sized once per
 * holder from the constructor's size, and the icon, name and clicks are bound again on every bind.
 * The shared isEdit flag swaps every row's install button for a delete button. Install and delete
 * taps go back to the caller through the two lambdas, while a tap on the row goes to jumpAction,
 * which maps the bean's type to an activity class and starts it with the bean's id and type.
 */
package com.velviria.almanac.widget.adapter

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import com.velviria.almanac.widget.databinding.AlcItemMyWidgetBinding
import util.display.DensityUtils
import service.ServiceLocator

class MyWidgetAdapter(
    val size: Int,
    val installClick: (bean: WidgetBean) -> Unit,
    val deleteClick: (count: Int, bean: WidgetBean) -> Unit
) : BaseBindingAdapter<WidgetBean, AlcItemMyWidgetBinding>() {

    /**
     * Edit mode for every row; the setter calls notifyDataSetChanged so all bound rows run
     * onBindViewHolder again and pick up the new install/delete visibility.
     */
    var isEdit = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val binding = AlcItemMyWidgetBinding.inflate(parent.layoutInflater, parent, false)
        // size is fixed for the adapter's life, so the image is sized once when the holder is
        // created rather than on each bind. Sizes are in dp: for example, size 2 gives 150×70, and
        // any value other than 2, 3 or 4 falls back to 70×70.
        binding.ivImage.layoutParams =
            when (size) {
                2 -> LinearLayout.LayoutParams(DensityUtils.dipToPx(150), DensityUtils.dipToPx(70))
                3 -> LinearLayout.LayoutParams(DensityUtils.dipToPx(70), DensityUtils.dipToPx(95))
                4 -> LinearLayout.LayoutParams(DensityUtils.dipToPx(100), DensityUtils.dipToPx(100))
                else -> LinearLayout.LayoutParams(DensityUtils.dipToPx(70), DensityUtils.dipToPx(70))
            }

        return binding
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: AlcItemMyWidgetBinding, data: WidgetBean) {
        // A type containing "gj_mylq" always gets the r20 border whatever the size; other types
        // get r8 for sizes 4 and 2 and r12 otherwise, so size 3 gives r12.
        if (data.type?.contains("gj_mylq") == true) {
            binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r20)
        } else {
            binding.ivImage.setBackgroundResource(
                when (size) {
                    4, 2 -> R.drawable.widget_bg_border_r8
                    else -> R.drawable.widget_bg_border_r12
                }
            )
        }
        val bmp = BitmapUtils.toBitmap(data.icon)
        binding.ivImage.setImageBitmap(bmp)
        binding.tvName.text = data.name
        // Listeners are set again on every bind because holders are recycled, so each lambda
        // captures the bean this holder currently shows.
        binding.tvInstall.setOnClick {
            installClick(data)
        }
        binding.tvInstall.isVisible = !isEdit
        binding.ivDelete.isVisible = isEdit
        binding.ivDelete.setOnClick {
            // The row is removed first and itemCount is read afterwards, so deleteClick gets the
            // count as remove left it; for example, if remove drops one row from a list of 3,
            // deleteClick receives 2.
            remove(holder.absoluteAdapterPosition)
            deleteClick(itemCount, data)
        }
        binding.root.setOnClick {
            jumpAction(holder.context, data.type, data.id)
        }
    }

    /**
     * Logs the click first, then tests the type against substrings in this fixed order, so the
     * first match wins; for example, qfky_qfmd_mv is tested before qfky_qfmd_s. A null type, or
     * one matching nothing, leaves cls null and starts no activity, though the event is still
     * logged.
     */
    private fun jumpAction(context: Context?, type: String?, id: Int) {
        Analytics.onEvent(context, "V219_widgetMine_widget_click", type)
        var cls: Class<*>? = null
        if (type?.contains("gj_dzmy") == true) {
            cls = WoodFishConfigActivity::class.java
        } else if (type?.contains("ys_sxyc") == true) {
            cls = ServiceLocator.getInstance().getSxycService().getActivityClass()
        } else if (type?.contains("qfky_qfmd_mv") == true) {
            cls = ServiceLocator.getInstance().getQfkyService().getQfmdMvActivityClass()
        } else if (type?.contains("qfky_qfmd_s") == true) {
            cls = ServiceLocator.getInstance().getQfkyService().getQfmdSActivityClass()
        } else if (type?.contains("qfky_ddfy_mv") == true) {
            cls = ServiceLocator.getInstance().getQfkyService().getDdfyMvActivityClass()
        } else if (type?.contains("qfky_ddfy_s") == true) {
            cls = ServiceLocator.getInstance().getQfkyService().getDdfySActivityClass()
        } else if (type?.contains("ys_bzpp") == true) {
            cls = ServiceLocator.getInstance().getBzppService().getActivityClass()
        } else if (type?.contains("ys_zwds") == true) {
            cls = ServiceLocator.getInstance().getZwdsService().getActivityClass()
        } else if (type?.contains("gj_mylq") == true) {
            cls = ServiceLocator.getInstance().getMylqService().getActivityClass()
        } else if (type?.contains("qfky_qft") == true) {
            cls = ServiceLocator.getInstance().getQfkyService().getQftActivityClass()
        }
        // The started activity receives the bean's id as ID, its raw type as TYPE and FROM set to
        // 1.
        cls?.let {
            val intent = Intent(context, cls)
            intent.putExtra("ID", id)
            intent.putExtra("TYPE", type)
            intent.putExtra("FROM", 1)
            context?.startActivity(intent)
        }
    }
}
