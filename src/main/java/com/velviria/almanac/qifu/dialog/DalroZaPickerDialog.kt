/*
 * Shows a bottom sheet that lists LingFu entries and lets the user pick one. newInstance packs the
 * id, the type and the list into arguments under "ID", "TYPE" and "Data", and initViews unpacks
 * them before filling the adapter. currentId, currentType and currentDalroZa are shared between the
 * adapter and the confirm button. A row is selected when both its fuId and its type match. Tapping
 * a row rewrites these fields and rebinds every row. Confirm returns currentDalroZa, which may be
 * null, under "Data" through dismissForResult.
 */
package com.velviria.almanac.qifu.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcDialogDalrozaPickerBinding
import com.velviria.almanac.qifu.databinding.AlcDalrozaPickerItemBinding
import screen.ScreenUtils
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.utils.DateFormatUtils
import oms.mmc.fu.utils.DalroZaImageUtils
import java.util.ArrayList
import java.util.Calendar

/**
 * 灵符选择Dialog
 *
 */
class DalroZaPickerDialog: BaseBindingDialog<AlcDialogDalrozaPickerBinding>() {

    private val adapter by lazy { DalroZaAdapter() }
    /**
     * Works together with currentType; a row counts as selected only when both match.
     */
    private var currentId: String? = ""
    /**
     * -1 means no type was given, because newInstance turns a null type into -1.
     */
    private var currentType: Int = -1
    private var dataList: ArrayList<LingFu> = ArrayList()
    /**
     * Filled only when the matching row is bound or a row is tapped, so it stays null until the
     * matching row has been bound at least once.
     */
    private var currentDalroZa: LingFu? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // Full width, content height and bottom gravity are set on the attributes, and the
        // attributes are then assigned back to the window so the changes apply.
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }?.let {
            dialog.window!!.attributes = it
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: AlcDialogDalrozaPickerBinding) {
        arguments?.let {
            currentId = it.getString("ID")
            currentType = it.getInt("TYPE", -1)
            // The cast is unchecked; if no "Data" was passed, the list stays empty.
            val data: ArrayList<LingFu>? = it.getSerializable("Data") as ArrayList<LingFu>?
            dataList.clear()
            data?.let { list ->
                dataList.addAll(list)
            }
        }

        binding.rvList.run {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(LinearDecoration().setSizeDp(16f))
            adapter = this@DalroZaPickerDialog.adapter
        }
        adapter.resetNotify(dataList)

        // post waits until layout has run, so the measured height is known; the list is only ever
        // shrunk. At density 3, maxHeight is 1800px, so a list measuring 2400px is clamped to
        // 1800px, while one measuring 1200px keeps its wrap height.
        val maxHeight = ScreenUtils.dpToPx(600f)
        binding.rvList.post {
            val layoutParams = binding.rvList.layoutParams
            if (binding.rvList.height > maxHeight) {
                layoutParams.height = maxHeight
                binding.rvList.layoutParams = layoutParams
            }
        }

        binding.btnConfirm.setOnClick {
            // If nothing was ever selected, the bundle carries null under "Data".
            dismissForResult(getResultBundle(currentDalroZa))
        }
    }

    private inner class DalroZaAdapter: BaseBindingAdapter<LingFu, AlcDalrozaPickerItemBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcDalrozaPickerItemBinding,
            dalroZa: LingFu
        ) {
            // Both fuId and type must match, so two entries with the same fuId but different types
            // are treated as separate items.
            if (currentId == dalroZa.fuId && dalroZa.type == currentType) {
                currentDalroZa = dalroZa
                binding.ivSelect.setImageResource(R.drawable.alc_icon_selected)
            } else {
                binding.ivSelect.setImageResource(R.drawable.alc_icon_unselect)
            }
            // A left-day count of zero or less shows the invalid label.
            val leftTime = LingFu.getInvalidDateFromToday(dalroZa).toInt()
            binding.tvLeftTime.text = getLeftTime(leftTime)
            binding.tvInvalidate.visibility = if (leftTime <= 0) View.VISIBLE else View.GONE
            binding.ivIcon.setImageBitmap(DalroZaImageUtils.createIcon(holder.context, dalroZa))
            binding.tvName.text = "「${dalroZa.fuName}」"
            // firstBuyTime is read as epoch milliseconds.
            val currentMills = dalroZa.firstBuyTime
            val calendar = Calendar.getInstance().apply { timeInMillis = currentMills }
            val str = "恭请于：${DateFormatUtils.format("yyyy年MM月dd日", calendar.time)}"
            binding.tvTime.text = str
            // A tap moves the shared selection and rebinds all rows, so the previously selected
            // row redraws with the unselected icon.
            binding.clLamp.setOnClickListener {
                currentId = dalroZa.fuId
                currentType = dalroZa.type
                currentDalroZa = dalroZa
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): AlcDalrozaPickerItemBinding {
            return AlcDalrozaPickerItemBinding.inflate(parent.layoutInflater, parent, false)
        }
    }

    private fun getResultBundle(dalroZa: LingFu?): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("Data", dalroZa)
        return bundle
    }

    private fun getLeftTime(count: Int): SpannableString {
        // Negative counts are clamped, so -3 days is shown as 0.
        val text = getString(R.string.qfmd_my_lamp_item_tip2, if (count > 0) count else 0)
        val stateColor = resources.getColor(R.color.my_lamp_item_status1)
        val grayColor = Color.parseColor("#965C0F")
        val s = SpannableString(text)
        // The first two characters and the last character take grayColor, and everything in
        // between takes stateColor. For a 6-character text the ranges are 0–2, 2–5 and 5–6. The
        // text needs at least 3 characters, or the middle span's end falls before its start.
        s.setSpan(ForegroundColorSpan(grayColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        s.setSpan(ForegroundColorSpan(stateColor), 2, text.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        s.setSpan(ForegroundColorSpan(grayColor), text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return s
    }

    companion object {
        /**
         * A null targetType is stored as -1; the keys must match the ones read in initViews.
         */
        fun newInstance(targetId: String?, targetType: Int?, data: ArrayList<LingFu>?): DalroZaPickerDialog {
            val fragment = DalroZaPickerDialog()
            val bundle = Bundle().apply {
                putString("ID", targetId)
                putInt("TYPE", targetType ?: -1)
                putSerializable("Data", data)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
