/*
 * Shows a bottom-anchored dialog with four PickerItem entries in a single four-column row, lets
 * the user tick one, and returns it on confirm. newInstance stores the starting position under
 * "INDEX", and initViews copies it into currentSelect. Row taps change currentSelect and rebind
 * every row so the icons follow it. Confirm passes the item at position currentSelect under "Data"
 * to dismissForResult.
 */
package com.velviria.almanac.shengxiao.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoDialogPickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPickBinding

/**
 * 选择血型
 */
class PickXueXingDialog : BaseBindingDialog<ShengxiaoDialogPickBinding>() {

    companion object {

        /**
         * Index values match list positions 0 to 3; the binder and confirm rely on this.
         */
        private val XUEXING_TYPES = arrayListOf(
            PickerItem(R.drawable.shengxiao_icon_blood_0, "A", 0),
            PickerItem(R.drawable.shengxiao_icon_blood_1, "B", 1),
            PickerItem(R.drawable.shengxiao_icon_blood_2, "AB", 2),
            PickerItem(R.drawable.shengxiao_icon_blood_3, "O", 3)
        )

        /**
         * 获取血型列表
         */
        fun getXueXingTypes() = XUEXING_TYPES

        /**
         * 创建并返回一个实例对象
         */
        fun newInstance(currentIndex: Int): PickXueXingDialog {
            // The key must match initViews; a position above 3 makes confirm read past the end of
            // the list.
            val bundle = Bundle()
            bundle.putInt("INDEX", currentIndex)

            val dialog = PickXueXingDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Ticked position, starting at 0 and overwritten from the arguments and then by taps.
     */
    private var currentSelect = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Full width, content height and bottom gravity make the dialog a bottom sheet.
        return Dialog(requireActivity(), R.style.AlmanacDialog_Bottom).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.let { lp ->
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                window!!.attributes = lp
            }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun initViews(binding: ShengxiaoDialogPickBinding) {
        //获取当前数据，并更新相关UI
        arguments?.apply {
            // With no arguments or no "INDEX" key the first entry stays ticked.
            currentSelect = getInt("INDEX", 0)
        }

        binding.tvTitle.text = "血型切换"

        // Four columns put all four entries on one row.
        binding.rvShengxiao.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(PickerItem::class.java, XingZuoItemBinder {
            currentSelect = it.index
            // Every row is rebound so the old and new selections both refresh their icons.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        })
        binding.rvShengxiao.adapter = adapter
        adapter.resetNotify(XUEXING_TYPES)

        binding.btnConfirm.setOnClick {
            // The item is read by position, so its index must equal that position.
            dismissForResult(getResultBundle(XUEXING_TYPES[currentSelect]))
        }
    }

    private fun getResultBundle(item: PickerItem): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("Data", item)
        return bundle
    }

    /**
     * Declared inner so binding reads this dialog's currentSelect.
     */
    inner class XingZuoItemBinder(val onPicker: (item: PickerItem) -> Unit) : ItemBinder<PickerItem, ShengxiaoItemPickBinding>() {
        override fun onBindViewHolder(binding: ShengxiaoItemPickBinding, data: PickerItem, holder: RecyclerHolder) {
            binding.ivSelect.setImageResource(if (data.index == currentSelect) R.drawable.shengxiao_icon_selected else R.drawable.shengxiao_icon_unselect)
            binding.tvName.text = data.name
            // The click handler is reassigned on each bind, so recycled rows report their current
            // item.
            binding.root.setOnClick { onPicker.invoke(data) }
        }

        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemPickBinding {
            return ShengxiaoItemPickBinding.inflate(inflater, parent, false)
        }
    }

}
