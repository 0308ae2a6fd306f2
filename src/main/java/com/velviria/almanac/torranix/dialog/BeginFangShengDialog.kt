/*
 * Shows a full-width dialog whose picture-scroll view starts animating only after its first real
 * layout, and which fades in a confirm button when that view reports it has opened. initViews
 * registers a ReelLayoutListener. That listener configures and starts the scroll, installs the
 * open callback, and then unregisters itself. The confirm button forwards its click to
 * onFinishClickListener and then dismisses. Back and outside touches are both disabled, so the
 * button is the only way out.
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
import com.velviria.almanac.torranix.databinding.SlgDialogBeginFangshengBinding
import com.velviria.almanac.torranix.view.PictureScrollView

class BeginFangShengDialog : BaseBindingDialog<SlgDialogBeginFangshengBinding>() {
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
        // Together with the outside-touch setting above, this turns off back-key cancel at the
        // DialogFragment level, so the dialog closes only through the confirm button.
        isCancelable = false
        return dialog
    }

    /**
     * Read when the button is clicked, so the caller may set it any time before the tap. It is
     * called with the clicked view just before dismissal and is skipped when null.
     */
    var onFinishClickListener: View.OnClickListener? = null
    override fun initViews(binding: SlgDialogBeginFangshengBinding) {
        // The listener gets the binding and the dialog passed in because it is a nested class and
        // cannot reach the outer instance.
        binding.psContent1.viewTreeObserver.addOnGlobalLayoutListener(ReelLayoutListener(binding.psContent1, binding, this))
    }

    // Starts the reel once the view has been laid out, then shows the confirm button when it opens
    class ReelLayoutListener(private val view: View, private val binding: SlgDialogBeginFangshengBinding, private val dialog: BeginFangShengDialog) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Global layout can fire while the view still has zero height. In that case nothing
            // starts and the listener stays registered for the next pass.
            if (view.height > 0) {
                binding.psContent1.setShowReel(false)
                binding.psContent1.setDuration(12 * 1000)
                // The reel starts from progress 50f with 12 * 1000 as the duration, unlike the
                // finish dialog, which starts from 0f with 3 * 1000.
                binding.psContent1.setProgress(50f)
                binding.psContent1.startScroll()
                binding.psContent1.setObserver(object : PictureScrollView.PictureScrollListener {

                    override fun onProgress(progress: Float) {
                    }

                    override fun onOpen() {
                        binding.btnOk.visibility = View.VISIBLE
                        val mAnim = AnimationUtils.loadAnimation(dialog.context, R.anim.slg_btn_fade_anim)
                        binding.btnOk.startAnimation(mAnim)
                        // The click handler is attached only here, so the button does nothing
                        // until the scroll view reports onOpen.
                        binding.btnOk.setOnClick {
                            dialog.onFinishClickListener?.onClick(it)
                            dialog.dismiss()
                        }
                    }
                })
                // Removed after the first pass with a nonzero height, so the scroll is started and
                // the observer installed only once even though global layout fires repeatedly.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
