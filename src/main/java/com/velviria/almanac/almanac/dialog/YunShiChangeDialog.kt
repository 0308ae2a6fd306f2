/*
 * Offers a full-screen choice between the ELREVAN and BAZI options, swapping the check images when
 * either row is tapped. The confirm button stores the picked value through ModeUtil under
 * key_yunshi_type and then dismisses. Taps outside the dialog don't close it.
 */
package com.velviria.almanac.almanac.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcYunshiChangeDialogBinding
import com.velviria.almanac.util.res.ModeUtil

class YunShiChangeDialog : BaseFragmentDialog<AlcYunshiChangeDialogBinding>() {
    /**
     * Written to storage only when yunshiBtn is tapped, so closing the dialog any other way leaves
     * the stored value unchanged.
     */
    var yunshiType: String = "ELREVAN"
    override val dialogWidth: Int
        get() = LayoutParams.MATCH_PARENT
    override val dialogHeight: Int
        get() = LayoutParams.MATCH_PARENT
    override val background: Int
        get() = BaseFragmentDialog.Companion.TRANSPARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set here so it is already false when initDialog later passes it to
        // setCanceledOnTouchOutside.
        isTouchOutside = false
        super.onCreate(savedInstanceState)
    }

    override fun bindView(inflater: LayoutInflater): AlcYunshiChangeDialogBinding {
        return AlcYunshiChangeDialogBinding.inflate(inflater)
    }

    override fun initView(view: AlcYunshiChangeDialogBinding) {}



    override fun initData() {}

    override fun initListener(view: AlcYunshiChangeDialogBinding) {
        view.layoutElrevan.setOnClickListener {
            view.elrevanIv.setImageResource(R.drawable.yunshi_dialog_check)
            view.baziIv.setImageResource(R.drawable.yunshi_dialog_oncheck)
            yunshiType = "ELREVAN"
        }
        view.layoutBazi.setOnClickListener {
            view.elrevanIv.setImageResource(R.drawable.yunshi_dialog_oncheck)
            view.baziIv.setImageResource(R.drawable.yunshi_dialog_check)
            yunshiType = "BAZI"
        }
        view.yunshiBtn.setOnClickListener {
            // Saves whichever option was tapped last, or ELREVAN if none was tapped.
            ModeUtil.putString(context, "key_yunshi_type", yunshiType)
            dismiss()
        }
    }
}
