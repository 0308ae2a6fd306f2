/*
 * Full-window success dialog with no background of its own and no dismissal by outside touch. Its
 * buttons close it, open two other features through FortuneLauncher and PluginLauncher, or hand
 * over to QifuUserDialog.
 */
package com.velviria.almanac.qifu.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.qifu.databinding.QifuGongfengSucDialogBinding
import oms.mmc.fu.utils.FortuneLauncher
import plugin.PluginLauncher

class GongfengSucDialog : BaseFragmentDialog<QifuGongfengSucDialogBinding>() {


    override val background: Int
        get() = TRANSPARENT
    override val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so the dialog is built with outside touches not
        // cancelling it.
        isTouchOutside = false
        super.onCreate(savedInstanceState)
    }

    override fun bindView(inflater: LayoutInflater): QifuGongfengSucDialogBinding {
        return QifuGongfengSucDialogBinding.inflate(inflater)
    }

    override fun initListener(binding: QifuGongfengSucDialogBinding) {
        binding.qifuClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }

        // These two launch buttons leave this dialog open.
        binding.qifuButtonFy.setOnClickListener {
            FortuneLauncher.launch(context, 57)
        }

        binding.qifuButtonDeng.setOnClickListener {
            PluginLauncher.launch(context, "47")
        }

        // QifuUserDialog is shown on the activity's fragment manager before this dialog is
        // dismissed; without an activity, the tap does nothing.
        binding.qifuButtonAdduser.setOnClickListener {
            val dialog = QifuUserDialog()
            activity?.let {
                dialog.show(it.supportFragmentManager)
                dismiss()
            }
        }
    }

    override fun initView(binding: QifuGongfengSucDialogBinding) {

    }

}
