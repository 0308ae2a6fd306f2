/*
 * Shows a full-screen card for one wish and lets the user confirm that it has been fulfilled. The
 * caller must hand over the wish through setWishData before the view is built, because initView
 * reads the lateinit mXuYuanData. The confirm button opens a reusable AlertDialog, and its
 * positive button calls huanYuanWish, which sends the wish_id through PrayApi.submitVotive. On
 * success the inherited success flag is set to true and the card closes; on error only a toast
 * appears and the card stays open.
 */
package com.velviria.almanac.qifu.dialog

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvavan.pay.PayToaster
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuHuanyuancardDialogBinding
import com.velviria.user_lib.entity.QifuBaseData
import com.velviria.user_lib.entity.XuYuanData
import callback.ResponseCallback
import http.HttpResponse
import calendar.CalendarUtils
import oms.mmc.fu.utils.XuYuanUtil
import java.util.Calendar

class HuanYuanDialog : BaseFragmentDialog<QifuHuanyuancardDialogBinding>() {
    /**
     * Must be assigned before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mXuYuanData: XuYuanData
    /**
     * Built on the first tap and then reused on later taps.
     */
    var mAlertDialog: AlertDialog? = null

    override val background: Int get() {
        return -1
    }

    override fun bindView(inflater: LayoutInflater): QifuHuanyuancardDialogBinding {
        return QifuHuanyuancardDialogBinding.inflate(inflater)
    }

    override val dialogHeight: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val dialogWidth: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun setWishData(data: XuYuanData) {
        mXuYuanData = data
    }

    override fun initData() {
    }

    override fun initView(view: QifuHuanyuancardDialogBinding) {
        // Content is copied only when XuYuanUtil.isEmpty rejects it as empty; otherwise the
        // layout's own text stays.
        if (!XuYuanUtil.isEmpty(mXuYuanData.data.result.content)) {
            view.qifuXuyuanTv1.text = mXuYuanData.data.result.content
        }
        if (!XuYuanUtil.isEmpty(mXuYuanData.data.result.created_at)) {
            // created_at only decides whether this label appears; the time shown comes from the
            // device clock, converted from milliseconds to seconds.
            val currentTime = CalendarUtils.formatTime(
                Calendar.getInstance().timeInMillis / 1000
            )
            view.qifuXuyuanTv2.text = getString(R.string.qifu_xuyuan_text13, currentTime)
        }
    }

    override fun initListener(view: QifuHuanyuancardDialogBinding) {
        view.qifuXuyuanClose.setOnClickListener { _ ->
            success = false
            dismiss()
        }
        view.qifuSureHuanyuanBtn.setOnClickListener { _ ->
            showSureDialog()
        }
    }

    private fun huanYuanWish() {
        val wishId = mXuYuanData.data.result.wish_id
        // With an empty id, no request and no toast happen, and the AlertDialog button has already
        // closed the prompt.
        if (XuYuanUtil.isEmpty(wishId)) {
            return
        }
        PrayApi.submitVotive(wishId, object : ResponseCallback<QifuBaseData>() {
            override fun onSuccess(response: HttpResponse<QifuBaseData>) {
                PayToaster.show(
                    AlmanacApplication.instance,
                    getString(R.string.shunli_qifu_xuyuan_text12)
                )
                // success is set before dismiss so it already holds true when dismissal runs.
                success = true
                dismiss()
            }

            // On error the card stays open, so the user can confirm again.
            override fun onError(response: HttpResponse<QifuBaseData>?) {
                super.onError(response)
                PayToaster.show(
                    AlmanacApplication.instance,
                    getString(R.string.qifu_gongfeng_text9)
                )
            }
        })
    }

    fun showSureDialog() {
        if (mAlertDialog == null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title))
            builder.setMessage("是否確認還願")
            builder.setPositiveButton("確認") { dialog, which ->
                huanYuanWish()
            }
            builder.setNegativeButton("取消") { dialog, which -> mAlertDialog!!.dismiss() }
            // Only the two buttons can close the prompt.
            builder.setCancelable(false)
            mAlertDialog = builder.create()
        }
        // The isShowing check stops repeated taps from showing the same prompt twice.
        if (mAlertDialog != null && !mAlertDialog!!.isShowing) {
            mAlertDialog!!.show()
        }
    }
}
