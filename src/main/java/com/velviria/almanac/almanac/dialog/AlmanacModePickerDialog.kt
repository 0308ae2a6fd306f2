/*
 * Lets the user pick an almanac mode, with the current mode passed in through the arguments.
 * newInstance serialises the mode, and initViews reads it back. initViews then sets the root and
 * the compare button to close the dialog, and fills a multi-type adapter from getModes(). Tapping
 * an unselected mode passes a result Bundle holding that mode to dismissForResult. Tapping the
 * already selected one just dismisses.
 */
package com.velviria.almanac.almanac.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlmanacCompareActivity
import com.velviria.almanac.almanac.databinding.AlmanacDialogModePickerBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemModePickerBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog

class AlmanacModePickerDialog : BaseBindingDialog<AlmanacDialogModePickerBinding>() {

    companion object {

        /**
         * The same key is used both for the incoming argument and for the outgoing result bundle.
         */
        private const val ARG_DATA = "Data"

        fun newInstance(mode: AlmanacMode): AlmanacModePickerDialog {
            return AlmanacModePickerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATA, mode)
                }
            }
        }

    }

    /**
     * Stays null when no argument was given, and then no item matches it, so none is shown as
     * selected.
     */
    private var currentMode: AlmanacMode? = null

    /**
     * 构造携带所选模式的结果 Bundle
     */
    private fun getResultBundle(data: AlmanacMode?) = Bundle().also { bundle ->
        bundle.putSerializable(ARG_DATA, data)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is sized to full width and wrapped height, centred, with zero vertical decor
        // padding.
        return Dialog(requireActivity(), R.style.AlmanacBaseDialog).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val contentPadding = 0
            it.window?.decorView?.setPadding(0, contentPadding, 0, contentPadding)
            it.window?.attributes?.let { attribute ->
                attribute.width = ViewGroup.LayoutParams.MATCH_PARENT
                attribute.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attribute.gravity = Gravity.CENTER
                // The modified attributes are assigned back so the window applies the new size and
                // gravity.
                it.window!!.attributes = attribute
            }
            it.setCanceledOnTouchOutside(true)
        }
    }

    override fun initViews(binding: AlmanacDialogModePickerBinding) {
        // The mode is read here rather than in newInstance, so it is available to the binder
        // before the list is filled.
        currentMode = arguments?.getSerializable(ARG_DATA) as AlmanacMode?
        binding.root.setOnClick {
            dismiss()
        }
        binding.btnCompare.setOnClick {
            // The compare screen is started before dismissing, using the clicked view's context.
            AlmanacCompareActivity.start(it.context)
            dismiss()
        }
        val adapter = BaseMultiTypeAdapter()
        // ModeData items are drawn by AlmanacModeBinder; an item of any other class has no binder
        // registered here.
        adapter.register(ModeData::class.java, AlmanacModeBinder())
        binding.rvList.adapter = adapter
        adapter.resetNotify(getModes())
    }

    private inner class AlmanacModeBinder : ItemBinder<ModeData, AlmanacItemModePickerBinding>() {

        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): AlmanacItemModePickerBinding {
            return AlmanacItemModePickerBinding.inflate(inflater, parent, false)
        }

        override fun onBindViewHolder(
            binding: AlmanacItemModePickerBinding, data: ModeData, holder: RecyclerHolder
        ) {
            binding.ivImage.setImageDrawable(data.drawable)
            // An item is selected only when its mode equals the mode passed in.
            binding.ivImage.isSelected = currentMode == data.mode
            binding.ivVip.visibility = if (data.mode.isVip()) View.VISIBLE else View.GONE
            binding.ivImage.setOnClick {
                // A tap on the current mode closes the dialog without a result; only a different
                // mode is sent back.
                if (!it.isSelected) {
                    dismissForResult(getResultBundle(data.mode))
                } else {
                    dismiss()
                }
            }
        }

    }

}
