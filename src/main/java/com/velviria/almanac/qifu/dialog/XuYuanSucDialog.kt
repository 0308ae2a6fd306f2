/*
 * Shows a full-screen dialog after a wish is made. Close clears the inherited success flag and
 * dismisses. The main button instead launches a plugin entry, logs an analytics event and
 * dismisses without touching success, so the flag keeps whatever value it already had.
 */
package com.velviria.almanac.qifu.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.qifu.databinding.QifuHuanyuanSucDialogBinding
import analytics.Analytics
import plugin.PluginLauncher

class XuYuanSucDialog : BaseFragmentDialog<QifuHuanyuanSucDialogBinding>() {

    override fun bindView(inflater: LayoutInflater): QifuHuanyuanSucDialogBinding {
        return QifuHuanyuanSucDialogBinding.inflate(inflater)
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

    override fun initView(view: QifuHuanyuanSucDialogBinding) {
    }

    override fun initListener(view: QifuHuanyuanSucDialogBinding) {
        view.qifuXuyuanClose.setOnClickListener {
            hiddenSoftKeyBoard()
            success = false
            dismiss()
        }
        view.qifuButton01.setOnClickListener {
            PluginLauncher.launch(
                context,
                "29"
            )
            Analytics.onEvent(context, "V213_qifu_xuyuan_gongqing_click")
            dismiss()
        }
    }
}
