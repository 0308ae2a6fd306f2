/*
 * Bottom dialog that lets the user pick one zodiac entry from a four-column grid and returns it
 * through dismissForResult. newInstance stores the starting index under "INDEX", and initViews
 * reads it into currentSelect and builds the list. The item binder draws each entry's mark by
 * comparing its index with currentSelect. A tap updates currentSelect and redraws every row, and
 * the confirm button sends the selected PickerItem in a Bundle under "Data".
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
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoDialogPickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPickBinding
import com.velviria.almanac.util.res.ResourceUtils

/**
 * @Description: 生肖选择弹框
 */
class PickShengXiaoDialog : BaseBindingDialog<ShengxiaoDialogPickBinding>() {

    /**
     * Position in the list from getShengXiaoList. It is shared by the tap callback, the item
     * binder and the confirm button, and defaults to 0.
     */
    private var currentSelect = 0

    /**
     * The receiver reads the result under the key "Data".
     */
    private fun getResultBundle(item: PickerItem): Bundle {
        return Bundle().apply {
            putSerializable("Data", item)
        }
    }

    /**
     * 读取生肖信息
     */
    private fun getShengXiaoList(): List<PickerItem> {
        // The array order defines each index, which picks the symbol, the icon named
        // shengxiao_icon_<index> and the stored index. For example, index 2 uses the drawable
        // shengxiao_icon_2.
        val list =
            ToastUtils.getStringArray(R.array.shengxiao_animals)
        val algorithm = Algorithm(context)
        val shengXiaoList = ArrayList<PickerItem>()
        list.forEachIndexed { index, name ->
            val trunk = algorithm.getSymbol(index)
            // The name is the symbol followed by the animal name. The binder drops its first
            // character, so only the text after that character is displayed.
            shengXiaoList.add(
                PickerItem(
                    ResourceUtils.getDrawableId(requireContext(), "shengxiao_icon_$index"),
                    "$trunk$name",
                    index
                )
            )
        }
        return shengXiaoList
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Clears the decor view's padding so the window content is not inset from the screen
        // edges.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
            // Reassigning the attributes applies the full-width, bottom-aligned layout. The window
            // is non-null here because its attributes were just read.
            dialog.window!!.attributes = it
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: ShengxiaoDialogPickBinding) {
        // Without arguments, currentSelect stays 0.
        arguments?.let {
            currentSelect = it.getInt("INDEX", 0)
        }

        val gridLayoutManger = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        binding.rvShengxiao.layoutManager = gridLayoutManger
        val adapter = BaseMultiTypeAdapter()
        adapter.register(PickerItem::class.java, ShengXiaoItemBinder {
            currentSelect = it.index
            // The whole range is redrawn so that both the old and the new selection marks update.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        })
        binding.rvShengxiao.adapter = adapter
        val shengXiaoList = getShengXiaoList()
        adapter.resetNotify(shengXiaoList)

        binding.btnConfirm.setOnClick {
            // Precondition: the index given to newInstance must lie within the list, unless the
            // user taps an item first.
            dismissForResult(getResultBundle(shengXiaoList[currentSelect]))
        }
    }

    /**
     * An inner class, so bind reads the dialog's current currentSelect.
     */
    private inner class ShengXiaoItemBinder(val onPicker: (PickerItem) -> Unit) :
        ItemBinder<PickerItem, ShengxiaoItemPickBinding>() {
        override fun bind(
            binding: ShengxiaoItemPickBinding,
            data: PickerItem,
            holder: RecyclerHolder
        ) {
            binding.ivSelect.setImageResource(if (data.index == currentSelect) R.drawable.shengxiao_icon_selected else R.drawable.shengxiao_icon_unselect)
            // A null name leaves the text null.
            binding.tvName.text = data.name?.substring(1)
            // The listener is set again on every bind, so a recycled row reports its current data.
            binding.root.setOnClick {
                onPicker.invoke(data)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoItemPickBinding {
            return ShengxiaoItemPickBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        /**
         * @param index 指定选择生肖位置
         */
        fun newInstance(index: Int): PickShengXiaoDialog {
            // The index travels in arguments, so initViews can read it back after the dialog is
            // recreated.
            val pick = PickShengXiaoDialog()
            val bundle = Bundle().apply {
                putInt("INDEX", index)
            }
            pick.arguments = bundle
            return pick
        }
    }
}
