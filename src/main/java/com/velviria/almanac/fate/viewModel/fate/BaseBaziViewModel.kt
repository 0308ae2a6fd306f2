/*
 * Builds the fixed menu of eight reading topics and handles taps on a locked future-date feature.
 * A remote-config flag decides whether the tap opens a configured unlock dialog or shows a toast
 * and opens the VIP page. Both paths log the same click event first. On the dialog path,
 * UnlockDialogListener logs further events.
 */
package com.velviria.almanac.fate.viewModel.fate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.MoreYunShiItem
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.AlmanacRemoteConfig
import oms.mmc.bcdialog.manager.BCDialogManager

abstract class BaseBaziViewModel : LoadingViewModel() {
    /**
     * Returns a new list on each call. The last argument numbers the entries 0 through 7 in
     * display order, and labels are read from the given context's resources.
     */
    fun getMoreItem(context: Context): List<MoreYunShiItem> {
        val list = mutableListOf<MoreYunShiItem>()
        list.add(MoreYunShiItem(R.drawable.bazi_icon_mingpan, context.getString(R.string.fate_explain_mingpan), 0))
        list.add(MoreYunShiItem(R.drawable.bazi_icon_love, context.getString(R.string.fate_explain_love), 1))
        list.add(MoreYunShiItem(R.drawable.bazi_icon_caiyun, context.getString(R.string.fate_explain_caifu), 2))
        list.add(MoreYunShiItem(R.drawable.bazi_icon_shiye, context.getString(R.string.fate_explain_career), 3))
        list.add(MoreYunShiItem(R.drawable.bazi_icon_health, context.getString(R.string.fate_explain_health), 4))
        list.add(MoreYunShiItem(R.drawable.bazi_icon_year, context.getString(R.string.fate_explain_tenyear), 5))
        list.add(MoreYunShiItem(R.drawable.bazi_icon_minggong, context.getString(R.string.fate_explain_minggong), 6))
        list.add(MoreYunShiItem(R.drawable.bazi_icon_shishen, context.getString(R.string.fate_explain_shishen), 7))
        return list
    }

    fun showUnlockDialog(activity: FragmentActivity) {
        // Logged before the branch, so every tap is counted whichever path follows.
        Analytics.onEvent(activity, "V230_bazi_date_future_click")
        if (AlmanacRemoteConfig.shouldShowBaziUnlockDialog()) {
            // The dialog is looked up by the "bazi_unlock_dialog" key, and its show, click and
            // dismiss callbacks go to UnlockDialogListener.
            BCDialogManager.show(activity, getDefaultDialogConfig(activity, "bazi_unlock_dialog", UnlockDialogListener(activity)))
        } else {
            // Otherwise prompt for membership and open the VIP page
            ToastUtils.showToast("开通运势会员后查看")
            BaziVIPActivity.start(activity)
        }
    }
}
