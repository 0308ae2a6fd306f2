/*
 * Binds the new-year payment options for a single lamp. Each row shows explain, flag, yuan price
 * and introduction, and a check icon and background mark the chosen row. The selected index lives
 * in mChoosePosition, which checkPosition sets before redrawing all rows.
 */
package galmerio.adapter

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.LampDetailPay

class LampNewYearPayAdapter(context: Context, list: MutableList<LampDetailPay>, var mChoosePosition: Int = 0) : BaseRvRainAdapter<LampDetailPay>(context, list) {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_lamp_pay_newyear
    }

    override fun convertData(vh: BaseRvViewHolder?, data: LampDetailPay?, position: Int) {
        data?.let { item ->
            vh?.getTextView(R.id.vTvPayFuNum)?.run {
                // Hides the flag label when flag is null, empty or only whitespace, and shows it
                // otherwise. Visibility is set on every bind, so a reused row does not stay
                // hidden.
                visibility = if (item.flag.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            vh?.getTextView(R.id.vTvPayDay)?.text=data.explain
            // The text is assigned even when the label is hidden, so a blank flag leaves no text
            // from an earlier item.
            vh?.getTextView(R.id.vTvPayFuNum)?.text=data.flag
            vh?.getTextView(R.id.vTvPayPrice)?.text="¥"+data.price
            vh?.getTextView(R.id.vTvPayIntro)?.text=data.introduction
            if (position==mChoosePosition){
                vh?.getImageView(R.id.vIvPayCheck)?.setImageResource(R.drawable.lj_md_check)
                vh?.getView<ConstraintLayout>(R.id.vClPayParent)?.setBackgroundResource(R.drawable.lj_md_shape_lamp_check_pay)
            }else{
                vh?.getImageView(R.id.vIvPayCheck)?.setImageResource(R.drawable.lj_md_check_normal)
                vh?.getView<ConstraintLayout>(R.id.vClPayParent)?.setBackgroundResource(R.drawable.lj_base_shape_ffe2bf_10dp)
            }
        }

    }

    fun checkPosition(mChoosePosition: Int) {
        this.mChoosePosition = mChoosePosition
        notifyDataSetChanged()
    }
}
