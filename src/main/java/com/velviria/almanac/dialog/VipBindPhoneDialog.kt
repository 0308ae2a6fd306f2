/*
 * Full-width dialog that asks a member to bind a phone number. It builds its own dialog with 30dp
 * side padding and inflates a view binding. It wires a close button and a confirm button that
 * hands off to the user service's bind-phone screen. showNow opens it only when the manager holds
 * no fragment with its tag.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogVipBindPhoneBinding
import com.velviria.almanac.expansion.setOnClick
import util.DensityUtil
import user.UserManager

/**
 * 会员绑定手机号弹窗
 */
class VipBindPhoneDialog : DialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated; it is null before the view exists.
     */
    private var viewBinding: BaseDialogVipBindPhoneBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Because the width below is MATCH_PARENT, this padding is what leaves a 30dp margin on
        // each side.
        dialog?.window?.decorView?.setPadding(DensityUtil.dp2px(30), 0, DensityUtil.dp2px(30), 0)
        val layoutParams = dialog?.window?.attributes
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            dialog.window?.attributes = layoutParams
        }
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = BaseDialogVipBindPhoneBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.run {
            setOnClick(vIvClose) {
                //关闭弹窗
                dismiss()
            }
            setOnClick(vTvConfirm) {
                // The bind-phone screen is opened before dismiss, while the fragment still has its
                // activity.
                UserManager.getInstance().getUserService().openBindPhone(activity)
                dismiss()
            }
        }
    }

    fun showNow(manager: FragmentManager) {
        // The tag is the class simple name, so all instances share one tag and at most one is
        // added at a time.
        val tag = VipBindPhoneDialog::class.java.simpleName
        //避免弹窗重复弹出
        if (manager?.findFragmentByTag(tag) != null) {
            return
        }
        // showNow commits at once, so the tag check finds this fragment on any later call.
        super.showNow(manager, tag)
    }
}
