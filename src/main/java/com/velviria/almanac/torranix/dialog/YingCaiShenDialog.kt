/*
 * Shows a dialog 90% of the screen wide whose tip text is built from today's almanac data, which
 * AlmanacCalculator computes from the current Calendar instance. Tapping the icon forwards to
 * onAgainClickListener without dismissing. Tapping the VIP tip opens the VIP page through the
 * service locator, and an outside tap closes the dialog.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogYingBinding
import service.ServiceLocator
import screen.ScreenUtils
import java.util.Calendar

class YingCaiShenDialog : BaseBindingDialog<SlgDialogYingBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val attr = dialog.window?.attributes
        if (attr != null) {
            attr.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.CENTER
            dialog.window!!.attributes = attr
        }
        // 设置点击周围是否可取消
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: SlgDialogYingBinding) {
        binding.ivIcon.setOnClickListener { onAgainClickListener?.onClick(it) }
        // Computed once per initViews from Calendar.getInstance(), which uses the default time
        // zone and locale.
        val dailyAlmanacInfo = AlmanacCalculator.getAlmanacData(context, Calendar.getInstance())
        // caishenfwStr fills the single format argument of the tips string resource.
        binding.tvTips.text = getString(R.string.slg_caiyun_tips, dailyAlmanacInfo.caishenfwStr)
        // Uses requireContext rather than the nullable context, so this throws if tapped after the
        // fragment is detached.
        binding.tvVipTips.setOnClickListener { ServiceLocator.getInstance().getVipNavigator().openVipPage(requireContext()) }
    }

    /**
     * Optional. When it is null, icon taps do nothing, and the dialog never dismisses itself on an
     * icon tap.
     */
    var onAgainClickListener: View.OnClickListener? = null
}
