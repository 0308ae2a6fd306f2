/*
 * Lets the user pick one of six durations, 5 to 30 minutes, from a three-column grid and reports
 * the choice in seconds through mZuoChanChangeTimeListener. The adapter's mSelectPosition holds
 * the chosen index. An item click updates it and rebinds the grid, and the enter button converts
 * it to seconds. The dialog cannot be cancelled, and neither button dismisses it, so closing
 * depends on the listener's onTimeSelected or onClose.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import cesuan.talvavan.com.lib.weight.DividerGridItemDecoration
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.ZuoChanChangeTimeAdapter
import com.velviria.almanac.torranix.databinding.SlgDialogChangeTimeBinding
import screen.ScreenUtils
import oms.mmc.util.OnViewClickListener

class ZuoChanChangeTimeDialog(var mContext: Context) : BaseBindingDialog<SlgDialogChangeTimeBinding>() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialog.window?.attributes
        if (lp != null) {
            //设置对话框的宽为屏幕宽的80%
            lp.width = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
            //对话框的高根据内容自适应
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置对话框的重心
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            //将属性应用到窗口
            dialog.window!!.attributes = lp
        }
        // Outside taps and the back key are both blocked, so the two buttons wired in initViews
        // are the only ways out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }


    var mZuoChanChangeTimeListener: TimeChangeListener? = null

    override fun initViews(binding: SlgDialogChangeTimeBinding) {
        // Three columns over six items give two rows.
        binding.vRvTime.layoutManager = GridLayoutManager(mContext, 3)
        val timeList = ArrayList<String>()
        for (i in 1..6) {
            // Labels step by 5 minutes followed by the minute unit. Their order must match the
            // index-to-seconds formula the enter button uses.
            timeList.add("${i * 5}分钟")
        }
        var adapter = ZuoChanChangeTimeAdapter()
        binding.vRvTime.adapter = adapter
        adapter.resetNotify(timeList)
        binding.vRvTime.addItemDecoration(
            DividerGridItemDecoration(
                mContext, CalendarExt.dp(15f), R.color.oms_mmc_white
            )
        )
        adapter.setItemClick { data, position ->
            adapter.mSelectPosition = position
            adapter.notifyDataSetChanged()
        }
        binding.vTvEnter.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                // Converts the zero-based index to seconds. Index 0 gives (0+1)*5*60 = 300 and
                // index 5 gives 1800, which holds only while the labels above keep their 5-minute
                // steps.
                mZuoChanChangeTimeListener?.onTimeSelected((adapter.mSelectPosition.plus(1)) * 5 * 60L)
            }

        })
        binding.vIvClose.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                mZuoChanChangeTimeListener?.onClose()
            }

        })
    }


    /**
     * Callbacks the caller supplies. Neither click handler dismisses the dialog itself.
     */
    interface TimeChangeListener {
        fun onTimeSelected(time:Long)
        fun onClose()
    }


}
