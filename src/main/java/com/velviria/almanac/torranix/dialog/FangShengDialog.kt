/*
 * Presents one AnimalConfig in a dialog 90% of the screen wide: name, summary, description and
 * icon, plus a grid of pay options taken from the config's pays list. The config travels through
 * the fragment arguments. create stores it under "Data" and initViews reads it back, so the dialog
 * must be built through create to show any content. Confirming hands the adapter's selected
 * AnimalPay to onAnimSelectListener and dismisses. With nothing selected, the click is ignored and
 * the dialog stays open.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.glide.loadImageUrl
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.AnimalNumAdapter
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.databinding.SlgDialogFangshengBinding
import screen.ScreenUtils

class FangShengDialog : BaseBindingDialog<SlgDialogFangshengBinding>() {
    companion object {
        fun create(config: AnimalConfig): FangShengDialog {
            return FangShengDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("Data", config)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val attr = dialog.window?.attributes
        if (attr != null) {
            // For example, a 1080 px wide screen gives 1080 * 0.9 = 972 px.
            attr.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.CENTER
            dialog.window!!.attributes = attr
        }
        // 设置点击周围是否可取消
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private var animalConfig: AnimalConfig? = null
    override fun initViews(binding: SlgDialogFangshengBinding) {
        // This is null if arguments are absent or the key was never set. Every field read below
        // then goes through a safe call and yields null.
        this.animalConfig = arguments?.getSerializable("Data") as AnimalConfig?
        binding.tvTitle.text = animalConfig?.name
        binding.tvYuYi.text = animalConfig?.summary
        binding.tvDesc.text = animalConfig?.description
        binding.ivAnimal.loadImageUrl(animalConfig?.icon_url)
        var first = getString(R.string.slg_fangsheng_num)
        var firstSpan = SpannableString(first)
        // Colors the characters at indexes 4 and 5, since end index 6 is exclusive. The resource
        // string must have at least six characters or setSpan throws.
        firstSpan.setSpan(ForegroundColorSpan(Color.parseColor("#B0230F")), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvNumTip.text = firstSpan
        binding.rvNum.addItemDecoration(GridDecoration().setSizeDp(10f, 0f))
        // The unit is passed to the adapter once. resetNotify then supplies the pay list the user
        // picks from, and the adapter tracks the pick in currentPay.
        val adapter = AnimalNumAdapter(animalConfig?.unit)
        binding.rvNum.adapter = adapter
        adapter.resetNotify(animalConfig?.pays)
        binding.btnOk.setOnClick {
            if (adapter.currentPay == null) {
                return@setOnClick
            }
            // The null check just above is what lets the non-null assertion hold here, since
            // currentPay is read a second time.
            onAnimSelectListener?.onSelect(adapter.currentPay!!)
            dismiss()
        }
    }

    interface OnAnimSelectListener {
        fun onSelect(pay: AnimalPay)
    }

    /**
     * Optional. When it is null, confirming still dismisses but reports nothing.
     */
    var onAnimSelectListener: OnAnimSelectListener? = null
}
