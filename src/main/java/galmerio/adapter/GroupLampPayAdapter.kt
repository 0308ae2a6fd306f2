/*
 * Lists a group's lamp payment options with their duration text, yuan price and bonus amount, and
 * marks the chosen one by background alone. checkPosition stores the index and redraws all rows,
 * and binding compares each position against it.
 */
package galmerio.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.GroupLampDetailPay

class GroupLampPayAdapter(context: Context, list: MutableList<GroupLampDetailPay>, var mChoosePosition: Int = 0) : BaseRvRainAdapter<GroupLampDetailPay>(context, list) {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_group_lamp_pay
    }

    override fun convertData(vh: BaseRvViewHolder?, data: GroupLampDetailPay?, position: Int) {
        data?.let {
            vh?.getTextView(R.id.vTvPayDay)?.text=data.explain
            vh?.getTextView(R.id.vTvPayPrice)?.text="¥"+data.price
            // The bonus gets a leading plus sign, e.g. a give_fude of 30 shows as +30.
            vh?.getTextView(R.id.vTvPayFuNum)?.text="+"+data.give_fude
            // This layout has no check icon, so selection changes only the row background.
            if (position==mChoosePosition){
                vh?.getView<ConstraintLayout>(R.id.vClPayParent)?.setBackgroundResource(R.drawable.lj_md_shape_lamp_check_pay)
            }else{
                vh?.getView<ConstraintLayout>(R.id.vClPayParent)?.setBackgroundResource(R.drawable.lj_base_shape_ffe2bf_10dp)
            }
        }
    }

    fun checkPosition(mChoosePosition: Int) {
        this.mChoosePosition = mChoosePosition
        notifyDataSetChanged()
    }
}
