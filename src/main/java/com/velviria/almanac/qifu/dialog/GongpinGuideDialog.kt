/*
 * Uses the same full-window, background-free setup and close behaviour as GongfengSucDialog, but
 * binds a different layout. It has only the two launch buttons and no add-user action.
 */
package com.velviria.almanac.qifu.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.qifu.databinding.QifuGongfengSucDialog2Binding
import oms.mmc.fu.utils.FortuneLauncher
import plugin.PluginLauncher

class GongpinGuideDialog : BaseFragmentDialog<QifuGongfengSucDialog2Binding>() {

    override val background: Int
        get() = TRANSPARENT

    override val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so initDialog disables dismissal by outside touch.
        isTouchOutside = false
        super.onCreate(savedInstanceState)
    }

    override fun bindView(inflater: LayoutInflater): QifuGongfengSucDialog2Binding {
        return QifuGongfengSucDialog2Binding.inflate(inflater)
    }

    override fun initListener(binding: QifuGongfengSucDialog2Binding) {
        binding.qifuClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }

        // Neither launch button dismisses this dialog; only the close button does.
        binding.qifuButtonFy.setOnClickListener {
            FortuneLauncher.launch(context, 57)
        }

        binding.qifuButtonDeng.setOnClickListener {
            PluginLauncher.launch(context, "47")
        }
    }

    override fun initView(binding: QifuGongfengSucDialog2Binding) {

    }

}
