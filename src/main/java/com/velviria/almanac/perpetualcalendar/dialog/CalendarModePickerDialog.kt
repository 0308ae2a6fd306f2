/*
 * Shows a full-width, centred picker dialog of calendar modes as image tiles, with the mode passed
 * to newInstance marked as selected. newInstance stores that mode under the "Data" argument key,
 * and initViews reads it back before building the list from CalendarModeList. The list uses a
 * single binder for ModeData rows. Tapping a tile that is not the current mode closes the dialog
 * through dismissForResult, with the picked mode under the same "Data" key. Tapping the current
 * tile, or the dialog root, just dismisses.
 */
package com.velviria.almanac.perpetualcalendar.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModePickerBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarDialogModePickerBinding

class CalendarModePickerDialog : BaseBindingDialog<CalendarDialogModePickerBinding>() {
    /**
     * Stays null when no "Data" argument was given; then no tile matches and every tap returns a
     * result.
     */
    private var currentMode: CalendarMode? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Padding is cleared so the MATCH_PARENT width below reaches the window edges instead
            // of being inset by the decor view.
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }?.also {
                // Passing the edited attributes back through the window setter is what makes the
                // new width, height and gravity take effect.
                window!!.attributes = it
            }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun initViews(binding: CalendarDialogModePickerBinding) {
        // The key must match the one written by newInstance, or currentMode stays null.
        currentMode = arguments?.get("Data") as CalendarMode?
        binding.root.setOnClick { dismiss() }
        binding.rvList.addItemDecoration(
            LinearDecoration().setSizeDp(16f).setBorder(16f, 0f, 16f, 0f)
        )
        val rvAdapter = BaseMultiTypeAdapter().also {
            it.register(ModeData::class.java, CalendarModeBinder())
        }
        binding.rvList.adapter = rvAdapter
        rvAdapter.resetNotify(CalendarModeList.getModes())
    }

    private inner class CalendarModeBinder :
        ItemBinder<ModeData, CalendarBlockModePickerBinding>() {
        override fun createBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockModePickerBinding {
            return CalendarBlockModePickerBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(
            binding: CalendarBlockModePickerBinding,
            data: ModeData,
            holder: RecyclerHolder
        ) {
            binding.ivImage.setImageDrawable(data.drawable)
            // The selected state does two jobs: it picks the selected image from the tile's
            // selector drawable, and the click handler reads it to decide between returning a
            // result and just closing.
            binding.ivImage.isSelected = (currentMode == data.mode)
            binding.ivVip.visibility = if (data.mode.isVip()) View.VISIBLE else View.GONE
            binding.ivImage.setOnClick {
                if (!it.isSelected) {
                    dismissForResult(getResultBundle(data.mode))
                } else {
                    dismiss()
                }
            }
        }
    }


    /**
     * Uses the same "Data" key as the arguments, so a caller reads the picked mode the same way
     * the dialog reads its starting mode.
     */
    internal fun getResultBundle(mode: CalendarMode): Bundle {
        return Bundle().apply {
            putSerializable("Data", mode)
        }
    }

    companion object {
        fun newInstance(mode: CalendarMode): CalendarModePickerDialog {
            return CalendarModePickerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("Data", mode)
                }
            }
        }
    }
}
