/*
 * Shows a group's new-year lamp payment options as a list and highlights one chosen row. Each row
 * shows its item's explain, flag, price and introduction. mChoosePosition is the only shared
 * state: binding reads it, and checkPosition sets it and then redraws the list.
 */
package galmerio.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.GroupLampDetailPay

/**
 * mChoosePosition defaults to 0, so the first option starts selected. An index outside the list
 * matches no row, so every row shows the unchecked look.
 */
class GroupLampNewYearPayAdapter(context: Context, list: MutableList<GroupLampDetailPay>, var mChoosePosition: Int = 0) : BaseRvRainAdapter<GroupLampDetailPay>(context, list) {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_group_lamp_pay_newyear
    }

    override fun convertData(vh: BaseRvViewHolder?, data: GroupLampDetailPay?, position: Int) {
        data?.let {
            vh?.getTextView(R.id.vTvPayDay)?.text=data.explain
            vh?.getTextView(R.id.vTvPayFuNum)?.text=data.flag
            vh?.getTextView(R.id.vTvPayPrice)?.text="¥"+data.price
            vh?.getTextView(R.id.vTvPayIntro)?.text=data.introduction
            // Both branches set the icon and the background, so a row never keeps the look it had
            // for another position.
            if (position==mChoosePosition){
                vh?.getImageView(R.id.vIvPayCheck)?.setImageResource(R.drawable.lj_md_check)
                vh?.getView<ConstraintLayout>(R.id.vClPayParent)?.setBackgroundResource(R.drawable.lj_md_shape_lamp_check_pay)
            }else{
                vh?.getImageView(R.id.vIvPayCheck)?.setImageResource(R.drawable.lj_md_check_normal)
                vh?.getView<ConstraintLayout>(R.id.vClPayParent)?.setBackgroundResource(R.drawable.lj_base_shape_ffe2bf_10dp)
            }
        }
    }

    /**
     * Redraws every row, not just the old and new choices, so callers only pass the new index.
     */
    fun checkPosition(mChoosePosition: Int) {
        this.mChoosePosition = mChoosePosition
        notifyDataSetChanged()
    }
}
