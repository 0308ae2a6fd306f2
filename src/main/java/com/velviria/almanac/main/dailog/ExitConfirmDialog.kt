/*
 * Shows a centered exit confirmation dialog with an optional ad block that the user cannot cancel
 * by touch or back key. Confirming ends the whole process, while cancel and close only dismiss the
 * dialog. The ad model is not known at construction, so the init block lays out the window and
 * wires the buttons. showWithAd then stores the model, shows the dialog and fills the ad
 * container, so callers should use it rather than plain show.
 */
package com.velviria.almanac.main.dailog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultBlockView
import com.velviria.almanac.expansion.clickNoRepeat
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.AlcHomeExitStayDialogBinding
import h5.WebHelper
import density.dp
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import s5.SettingHelper
import kotlin.system.exitProcess

// 退出弹框
class ExitConfirmDialog(mContext: FragmentActivity) : Dialog(mContext, R.style.AlmanacBaseDialog) {
    private val binding = AlcHomeExitStayDialogBinding.inflate(LayoutInflater.from(mContext))

    /**
     * Block adapter handed to getDefaultBlockView so the ad view can be built from adBlockModel.
     */
    private val adapter: RAdapter = createBlockAdapter(mContext, RAdapter())
    private var adBlockModel: AdBlockModel? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(30.dp, 0, 30.dp, 0)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        window?.apply {
            val p = attributes
            if (p != null) {
                p.width = ViewGroup.LayoutParams.MATCH_PARENT
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT
                p.gravity = Gravity.CENTER
                window!!.attributes = p
            }
        }
        setCanceledOnTouchOutside(false)
        // With both flags false, neither an outside touch nor the back key dismisses it, so only
        // the buttons close it.
        setCancelable(false)
        setContentView(binding.root)

        binding.blockNews.isVisible = false

        // 加载广告位
        loadAdView(binding.HomeExitDialogFlAdContainer)

        // Confirm dismisses first, then calls WebHelper.clear with the clicked view's context cast
        // to Activity, then exitProcess(0) ends the process, so nothing after it runs.
        binding.HomeExitDialogTvConfirm.clickNoRepeat {
            dismiss()
            WebHelper.clear(it.context as Activity)
            exitProcess(0)
        }
        binding.HomeExitDialogTvCancel.setOnClickListener(::onCancelClick)
        binding.HomeExitDialogIvClose.setOnClickListener(::onCloseClick)
        binding.HomeExitDialogTvGoSetting.clickNoRepeat {
            SettingHelper.goSetting()
        }

    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    /**
     * The container is always emptied first, so a repeated call replaces the ad rather than
     * stacking it. With a null model, as during init, it only clears, and a null view from
     * getDefaultBlockView also leaves it empty.
     */
    private fun loadAdView(adLayout: ViewGroup) {
        adLayout.removeAllViews()
        adBlockModel?.let {
            val blockView: View? = getDefaultBlockView(adLayout.context as FragmentActivity, adapter, adLayout, it)
            if (blockView != null) {
                adLayout.addView(blockView)
            }
        }
    }

    /**
     * The model must be stored before loading because loadAdView reads the field; passing null
     * shows the dialog with an empty ad area.
     */
    fun showWithAd(model: AdBlockModel?) {
        this.adBlockModel = model
        super.show()
        // 加载广告位
        loadAdView(binding.HomeExitDialogFlAdContainer)
    }
}
