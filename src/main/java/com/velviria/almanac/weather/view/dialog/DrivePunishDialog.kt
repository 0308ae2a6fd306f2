/*
 * Shows a dialog with a penalty message and one button that closes it. The caller sets msg before
 * showing; getDialogView inflates the binding and onActivityCreated then fills the text and wires
 * the button, so the binding must exist by that point.
 */
package com.velviria.almanac.weather.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.velviria.almanac.base.databinding.AlcDialogDrivePunishBinding
import com.velviria.almanac.base.dialog.BaseFragmentDialog

/**
 * 开车处罚的弹窗
 */
class DrivePunishDialog : BaseFragmentDialog() {
    var msg: String? = null
    private lateinit var mainBinding: AlcDialogDrivePunishBinding

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcDialogDrivePunishBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null msg keeps whatever text the layout already defines for penaltyTv.
        if (msg != null) mainBinding.penaltyTv.text = msg
        mainBinding.alcDrivePunishKnowTv.setOnClickListener {
            dismiss()
        }
    }

    override fun getDialogWidth(): Int {
        // Three quarters of the screen width, truncated: a 1080 px screen gives 810.0, so 810.
        val screenWidth = requireActivity().resources.displayMetrics.widthPixels * 0.75
        return screenWidth.toInt()
    }
}
