/*
 * Shows one of two fortune pages in its frame, picked by the type stored under key_yunshi_type. If
 * that stored value is empty, a change dialog appears first, and its dismissal reloads the page
 * for the stored type.
 */
package com.velviria.almanac.almanac

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import analytics.Analytics
import bazi.AspectRatioHelper
import com.velviria.almanac.almanac.databinding.YunshiFmMainTabBinding
import com.velviria.almanac.almanac.dialog.YunShiChangeDialog
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.util.res.ModeUtil
import app.dialog2.DialogCallback
import ui.fragment.FragmentHelper

class YunshiTabFragment : BaseBindingFragment<YunshiFmMainTabBinding>(), DialogCallback {

    var yunshiType = "ELREVAN"
    var yunShiChangeDialog: YunShiChangeDialog? = null
    private val elrevanYunshiFm: Fragment? by lazy {
        // 紫微斗数
        FragmentHelper.getFragment()
    }
    private val baziYunShiFm: Fragment? by lazy {
        //八字排盘
        AspectRatioHelper.getFragment()
    }

    override fun initViews() {
        // The dialog cannot be closed by an outside tap, and this fragment gets its callbacks.
        if ("" == ModeUtil.getString(activity, "key_yunshi_type")) {
            yunShiChangeDialog = YunShiChangeDialog()
            yunShiChangeDialog?.show(activity?.supportFragmentManager)
            yunShiChangeDialog?.statusListener = this
            yunShiChangeDialog?.isTouchOutside = false
        }
        // Runs before any choice is made: an empty type is not ELREVAN, so the second fragment shows
        // until the dialog is dismissed.
        updateVipPage()
    }

    open fun updateVipPage() {
        yunshiType = ModeUtil.getString(activity, "key_yunshi_type") ?: ""

        Analytics.onEvent(activity, "V213_yunshiType", yunshiType)

        val newFragment: Fragment? = if ("ELREVAN" == yunshiType) {
            // Reuses an instance already in the child manager under the class-name tag that
            // replace sets below.
            childFragmentManager.findFragmentByTag(elrevanYunshiFm?.javaClass?.simpleName)
                    ?: elrevanYunshiFm
        } else {
            childFragmentManager.findFragmentByTag(baziYunShiFm?.javaClass?.simpleName)
                    ?: baziYunShiFm
        }
        newFragment?.let {
            // Commits at once, so the frame holds the new page when this returns.
            childFragmentManager.beginTransaction()
                .replace(viewBinding.frameLayout.id, it, it::class.simpleName)
                .commitNowAllowingStateLoss()
        }

    }


    override fun onCancel(flag: Boolean, exception: Exception?) {
    }

    override fun onDismiss(flag: Boolean, exception: Exception?) {
        // Re-reads the stored type and swaps the page to match it.
        updateVipPage()
    }

    override fun onShow(manager: FragmentManager?, tag: String?, flag: Boolean, exception: Exception?) {
    }

}
