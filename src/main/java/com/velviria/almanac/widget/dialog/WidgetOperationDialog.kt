/*
 * Shows a centered dialog that loops a guide video and explains how to add a widget, using a
 * launcher term chosen from the device manufacturer. It also offers a link to the consultation
 * module and a confirm button. The lifecycle overrides keep playback in step with the fragment:
 * onResume starts it, onStop pauses it and onDestroyView stops it. A listener set with
 * setOnClickCancelListener runs only from the confirm button.
 */
package com.velviria.almanac.widget.dialog

import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcDialogWidgetOpBinding

import java.util.Locale

import screen.ScreenUtils

import module.router.ActionRouter

class WidgetOperationDialog : BaseBindingDialog<AlcDialogWidgetOpBinding>() {

    private var onClickCancelListener: View.OnClickListener? = null


    companion object {
        fun create(): WidgetOperationDialog {
            return WidgetOperationDialog()
        }
    }

    fun getOnClickCancelListener(): View.OnClickListener? {
        return onClickCancelListener
    }

    fun setOnClickCancelListener(onClickCancelListener: View.OnClickListener?) {
        this.onClickCancelListener = onClickCancelListener
    }

    override fun initViews(binding: AlcDialogWidgetOpBinding) {
        loadVideo("https://media.example/file/d70fa6b2-df2b-44f2-8e4d-ab620efa8717.mp4")
        // Lowercasing lets the contains checks ignore case. The checks run in order, so the first
        // matching brand wins and any other brand gets the default wording.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Launchers of different manufacturers use different wording for widgets
        val other = when {
            manufacturer.contains("realme") -> "外掛程式"
            manufacturer.contains("oppo") -> "插件"
            manufacturer.contains("huawei") -> "窗口小工具"
            else -> "添加小部件"
        }
        binding.tvOther.setOnClickListener {
            ActionRouter.launchModule(requireContext(), Module.ServiceConsultation)
        }
        // The tips string gets two format arguments: the launcher term picked above and the app's
        // display name.
        binding.tvTips.text = ResourceUtils.getFormattedString(R.string.alc_widget_tips, other, getString(R.string.almanac_app_name))
        binding.btnOk.setOnClickListener {
            // The listener is called with the tapped button before the dialog is dismissed.
            onClickCancelListener?.onClick(it)
            dismiss()
        }
    }

    private fun loadVideo(url: String) {
        viewBinding?.videoPlayer?.setVideoURI(Uri.parse(url))
        viewBinding?.videoPlayer?.setOnPreparedListener { mp -> mp.isLooping = true }
        viewBinding?.videoPlayer?.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.run {
            // The width is 90% of the value from ScreenUtils.getScreenWidth, so a 1080 px screen
            // gives 972 px.
            width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding?.videoPlayer?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the video each time the dialog comes back to the foreground, balancing the
        // pause in onStop.
        viewBinding?.videoPlayer?.start()
    }

    override fun onStop() {
        super.onStop()
        viewBinding?.videoPlayer?.pause()
    }


}
