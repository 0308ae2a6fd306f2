/*
 * Shows a full-screen wish-entry dialog. It focuses the text field, raises the keyboard after a
 * delay, and on confirm submits the typed wish through PrayApi.submitWish. The dialog closes with
 * the inherited success flag set to true only after the server answers successfully. The close
 * button clears that flag and dismisses. Empty input is rejected with a toast before any request
 * is made.
 */
package com.velviria.almanac.qifu.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.talvavan.pay.PayToaster
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuXuyuancardDialogBinding
import com.velviria.user_lib.entity.WishData
import callback.ResponseCallback
import http.HttpResponse
import java.util.Calendar
import timeutil.formatTime

class XuYuanDialog : BaseFragmentDialog<QifuXuyuancardDialogBinding>() {

    override fun bindView(inflater: LayoutInflater): QifuXuyuancardDialogBinding {
        return QifuXuyuancardDialogBinding.inflate(inflater)
    }

    override val dialogWidth: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val dialogHeight: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val background: Int get() {
        return -1
    }

    override fun initData() {

    }

    override fun initView(view: QifuXuyuancardDialogBinding) {
    }

    /**
     * Besides the click handlers, this also fills the date line and drives focus. It therefore
     * runs once per view creation.
     */
    override fun initListener(view: QifuXuyuancardDialogBinding) {
        view.qifuXuyuanClose.setOnClickListener {
            hiddenSoftKeyBoard()
            // Marks the close as not completed before dismissing, so whatever reads success sees
            // false.
            success = false
            dismiss()
        }
        view.qifuSureXuyuanBtn.setOnClickListener {
            hiddenSoftKeyBoard()
            // The text is passed as typed, with no trimming, so a wish of only spaces passes the
            // empty check and is submitted.
            addWish(view.qifuXuyuanEt1.text.toString())
        }
        view.qifuXuyuanTv2.text = getString(
            R.string.qifu_xuyuan_text13,
            formatTime(
                Calendar.getInstance().timeInMillis
                        / 1000
            )
        )
        // Both focus flags are set before requestFocus so the request can take effect in touch
        // mode.
        view.qifuXuyuanEt1.isFocusable = true
        view.qifuXuyuanEt1.isFocusableInTouchMode = true
        view.qifuXuyuanEt1.requestFocus()
        // The keyboard is raised one second after focus is requested, not at once.
        view.qifuXuyuanEt1.postDelayed({
            showSoftKeyBoard(viewBinding.qifuXuyuanEt1)
        }, 1000)
    }

    private fun addWish(wish: String?) {
        // Null or "" shows the toast and returns, so no request is sent.
        if (wish.isNullOrEmpty()) {
            PayToaster.show(activity, getString(R.string.qifu_gongfeng_text7))
            return
        }
        PrayApi.submitWish(wish, object : ResponseCallback<WishData>() {
            override fun onError(response: HttpResponse<WishData>) {
                // Only the inherited error handling runs: success is left unchanged and the dialog
                // stays open, so the user can retry.
                super.onError(response)
            }

            override fun onSuccess(response: HttpResponse<WishData>) {
                success = true
                dismiss()
            }
        })
    }

    override fun show(manager: FragmentManager?) {
        super.show(manager)
    }
}
