/*
 * Shows a bottom-anchored dialog with a three-column grid of twelve PickerItem entries, lets the
 * user tick one, and returns the ticked item on confirm. newInstance stores the starting position
 * under "INDEX", and initViews reads it into currentSelect before filling the adapter from the
 * shared list. Tapping a row updates currentSelect and rebinds every row, so only the entry whose
 * index matches shows the selected icon. Confirm looks up the list by currentSelect and hands a
 * bundle holding that item under "Data" to dismissForResult.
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
import com.velviria.almanac.util.res.ResourceUtils

/**
 * 选择星座
 */
class PickXingZuoDialog : BaseBindingDialog<ShengxiaoDialogPickBinding>() {

    companion object {

        /**
         * Each entry's index equals its position in the list; the binder compares index with
         * currentSelect while confirm uses currentSelect as a position, so the two must stay in
         * step.
         */
        private val XING_ZUO_ARRAY = arrayListOf(
            PickerItem(R.drawable.consellation_code_0, "白羊座", 0),
            PickerItem(R.drawable.consellation_code_1, "金牛座", 1),
            PickerItem(R.drawable.consellation_code_2, "双子座", 2),
            PickerItem(R.drawable.consellation_code_3, "巨蟹座", 3),
            PickerItem(R.drawable.consellation_code_4, "狮子座", 4),
            PickerItem(R.drawable.consellation_code_5, "处女座", 5),
            PickerItem(R.drawable.consellation_code_6, "天秤座", 6),
            PickerItem(R.drawable.consellation_code_7, "天蝎座", 7),
            PickerItem(R.drawable.consellation_code_8, "射手座", 8),
            PickerItem(R.drawable.consellation_code_9, "摩羯座", 9),
            PickerItem(R.drawable.consellation_code_10, "水瓶座", 10),
            PickerItem(R.drawable.consellation_code_11, "双鱼座", 11)
        )

        /**
         * 获取星座列表
         */
        fun getXingZuoArray() = XING_ZUO_ARRAY

        /**
         * 创建并返回一个实例对象
         */
        fun newInstance(currentIndex: Int): PickXingZuoDialog {
            // The key "INDEX" must match the one initViews reads; a value outside 0 to 11 makes
            // confirm read past the end of the list.
            val bundle = Bundle()
            bundle.putInt("INDEX", currentIndex)

            val dialog = PickXingZuoDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Position of the ticked entry: 0 until initViews replaces it from the arguments, then set by
     * each row tap.
     */
    private var currentSelect = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window is stretched to full width, sized to its content and pinned to the bottom, so
        // the grid sits as a sheet along the lower edge.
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
            // With no arguments or no "INDEX" key the value stays 0, so the first entry starts
            // ticked.
            currentSelect = getInt("INDEX", 0)
        }

        binding.tvTitle.text = ResourceUtils.getString(R.string.shengxiao_xingzuo_switch)

        // Three columns lay the twelve entries out as four rows.
        binding.rvShengxiao.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(PickerItem::class.java, XingZuoItemBinder {
            currentSelect = it.index
            // The whole range is rebound because both the previously ticked row and the new one
            // must swap icons.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        })
        binding.rvShengxiao.adapter = adapter
        // The adapter shows the same list that confirm indexes into, so a row's position and its
        // list position agree.
        adapter.resetNotify(XING_ZUO_ARRAY)

        binding.btnConfirm.setOnClick {
            dismissForResult(getResultBundle(XING_ZUO_ARRAY[currentSelect]))
        }
    }

    private fun getResultBundle(item: PickerItem): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("Data", item)
        return bundle
    }

    /**
     * Declared inner so each bind reads the dialog's current currentSelect.
     */
    inner class XingZuoItemBinder(val onPicker: (item: PickerItem) -> Unit) : ItemBinder<PickerItem, ShengxiaoItemPickBinding>() {
        override fun onBindViewHolder(binding: ShengxiaoItemPickBinding, data: PickerItem, holder: RecyclerHolder) {
            binding.ivSelect.setImageResource(if (data.index == currentSelect) R.drawable.shengxiao_icon_selected else R.drawable.shengxiao_icon_unselect)
            binding.tvName.text = data.name
            // The listener is reset on every bind, so a recycled row reports the item it now
            // shows.
            binding.root.setOnClick { onPicker.invoke(data) }
        }

        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemPickBinding {
            return ShengxiaoItemPickBinding.inflate(inflater, parent, false)
        }
    }

}
