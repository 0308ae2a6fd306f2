/*
 * Shows a full-width dialog anchored to the bottom that lists SettingOption titles with a check
 * mark on one row. The constructor builds the list, sizes the window and loads the options;
 * showWithSelection then opens it and marks a row. Tapping a row sends that option and its adapter
 * position to the listener, if any, then dismisses.
 */
package ui.clocksetting

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.note.R
import setting.SettingOption
import lc.DialogHelper

class ClockSettingDialog(
  context: Context,
  list: List<SettingOption>?,
  val listener: OptionSelectListener?
) : Dialog(context, R.style.AlcDialog_Bottom) {
  private val adapter: OptionAdapter

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.alc_dialog_clock_setting, null)
    view.findViewById<RecyclerView>(R.id.rvOptions).layoutManager = LinearLayoutManager(context)
    view.findViewById<RecyclerView>(R.id.rvOptions).addItemDecoration(
      LinearDecoration().setSizeDp(0.5f)
        .setColor(ContextCompat.getColor(context, R.color.oms_mmc_list_divide_color))
    )
    adapter = OptionAdapter()
    view.findViewById<RecyclerView>(R.id.rvOptions).adapter = adapter
    // Must run before setContentView below, since a window feature cannot be requested once
    // content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window?.decorView?.setPadding(0, 0, 0, 0)
    window?.attributes?.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
      gravity = Gravity.BOTTOM
      // Assigning the edited attributes back applies the width, height and gravity to the window.
      window!!.attributes = this
    }
    setContentView(view)
    adapter.resetNotify(list)
  }

  fun showWithSelection(position: Int) {
    DialogHelper.onDialogShow(context)
    super.show()
    // Marks the row after showing, and notifyDataSetChanged rebinds every row so only that
    // position shows the check.
    adapter.setSelectedPosition(position)
  }

  interface OptionSelectListener {
    fun onOptionSelected(option: SettingOption, position: Int)
  }

  private inner class OptionAdapter : BaseRecyclerAdapter<SettingOption>() {
    /**
     * Starts at 0, so the first row is checked until setSelectedPosition runs.
     */
    private var selectedPosition: Int = 0

    override fun onBindViewHolder(holder: RecyclerHolder, bean: SettingOption) {
      holder.setText(R.id.list_item_select_textview, bean.title)
      if (holder.adapterPosition == selectedPosition) {
        holder.setImageRes(R.id.list_item_select_imageview, R.drawable.almanac_selected)
      } else {
        // Resource 0 clears the image, so a recycled row that showed the check loses it.
        holder.setImageRes(R.id.list_item_select_imageview, 0)
      }
      holder.itemView.setOnClickListener { v: View? ->
        listener?.onOptionSelected(bean, holder.adapterPosition)
        dismiss()
      }
    }

    fun setSelectedPosition(position: Int) {
      selectedPosition = position
      notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.alc_setting_list_item, parent, false)
      return RecyclerHolder(view)
    }
  }
}
