/*
 * Shows a full-width dialog that neither back nor outside taps can cancel. It runs the
 * picture-scroll view once that view has its first nonzero-height layout and fades the confirm
 * button in when the view reports onOpen. Unlike BeginFangShengDialog, the scroll starts from
 * progress 0f with 3 * 1000 as the duration. The button's click handler is also attached in
 * initViews, so a tap works even before onOpen if the layout already shows the button. Both
 * handlers call onFinishClickListener and then dismiss.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogFinishFangshengBinding
import com.velviria.almanac.torranix.view.PictureScrollView

class FangShengFinishDialog : BaseBindingDialog<SlgDialogFinishFangshengBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val attr = dialog.window?.attributes
        if (attr != null) {
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.CENTER
            dialog.window!!.attributes = attr
        }
        // 设置点击周围是否可取消
        dialog.setCanceledOnTouchOutside(false)
        // With the outside-touch setting above, this leaves the confirm button as the only way to
        // close the dialog.
        isCancelable = false
        return dialog
    }

    /**
     * Read when the button is clicked, not at setup, so it can be assigned any time before the
     * user taps. When it is null, the button only dismisses.
     */
    var onFinishClickListener: View.OnClickListener? = null
    override fun initViews(binding: SlgDialogFinishFangshengBinding) {
        binding.psContent1.viewTreeObserver.addOnGlobalLayoutListener(
                FinishReelLayoutListener(
                        binding.psContent1,
                        binding,
                        this
                )
        )
        // This handler is in place from the start, before the layout listener has run.
        binding.btnOk.setOnClick {
            onFinishClickListener?.onClick(it)
            dismiss()
        }
    }

    // Starts the reel once the view has been laid out, then shows the confirm button when it opens
    class FinishReelLayoutListener(
            private val view: View,
            private val binding: SlgDialogFinishFangshengBinding,
            private val dialog: FangShengFinishDialog
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // A zero-height pass starts nothing and keeps the listener registered until a later
            // layout gives the view a height.
            if (view.height > 0) {
                binding.psContent1.setShowReel(false)
                binding.psContent1.setDuration(3 * 1000)
                binding.psContent1.setProgress(0f)
                binding.psContent1.startScroll()
                binding.psContent1.setObserver(object : PictureScrollView.PictureScrollListener {

                    override fun onProgress(progress: Float) {
                    }

                    override fun onOpen() {
                        binding.btnOk.visibility = View.VISIBLE
                        val mAnim = AnimationUtils.loadAnimation(dialog.context, R.anim.slg_btn_fade_anim)
                        binding.btnOk.startAnimation(mAnim)
                        // Replaces the handler set in initViews with one that does the same thing,
                        // reached through the dialog reference this nested class holds.
                        binding.btnOk.setOnClick {
                            dialog.onFinishClickListener?.onClick(it)
                            dialog.dismiss()
                        }
                    }
                })
                // Unregistering after the first sized pass keeps startScroll and setObserver from
                // running again on later layouts.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
