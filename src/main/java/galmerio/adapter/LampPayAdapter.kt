/*
 * Binds lamp payment options and picks each row's displayed price from the user's VIP status and a
 * price looked up by SKU, falling back to the item's own price fields. It shows the fude bonus
 * only when it is positive and highlights the chosen row by background. checkPosition sets that
 * row and redraws every item.
 */
package galmerio.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.LampDetailPay
import pay.ProductPriceUtils
import user.UserManager

class LampPayAdapter(context: Context, list: MutableList<LampDetailPay>, var mChoosePosition: Int = 0) : BaseRvRainAdapter<LampDetailPay>(context, list) {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_lamp_pay
    }

    override fun convertData(vh: BaseRvViewHolder?, data: LampDetailPay?, position: Int) {
        data?.let {
            vh?.getTextView(R.id.vTvPayDay)?.text=data.explain

            // VIP 价格
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo()?.isVip == true) {
                val vipSKU = ProductPriceUtils.getVipSkuForCode(data.vip_pay_point_id)
                val currentVIPPrice = ProductPriceUtils.getVipPrice(mContext, vipSKU)
                // A null or empty result from getVipPrice falls back to the item's vip_price with
                // a dollar prefix.
                if (TextUtils.isEmpty(currentVIPPrice)) {
                    vh?.getTextView(R.id.vTvPayPrice)?.text="$"+data.vip_price
                } else {
                    vh?.getTextView(R.id.vTvPayPrice)?.text=currentVIPPrice
                }
            } else {
                val sku = ProductPriceUtils.getSkuForCode(data.pay_point_id)
                val currentPrice = ProductPriceUtils.getOriginalPrice(mContext, sku)
                // Same fallback for regular users: a null or empty looked-up price shows
                // data.price with a dollar prefix.
                if (TextUtils.isEmpty(currentPrice)) {
                    vh?.getTextView(R.id.vTvPayPrice)?.text="$"+data.price
                } else {
                    vh?.getTextView(R.id.vTvPayPrice)?.text=currentPrice
                }
            }

            // give_fude is parsed as an integer, and null or non-numeric text counts as 0. Zero or
            // negative values hide both the label and the amount, while e.g. 20 shows them as +20.
            vh?.getTextView(R.id.tvFuDe)?.visibility = if ((data.give_fude?.toIntOrNull() ?: 0) > 0) View.VISIBLE else View.GONE
            vh?.getTextView(R.id.vTvPayFuNum)?.visibility = if ((data.give_fude?.toIntOrNull() ?: 0) > 0) View.VISIBLE else View.GONE
            vh?.getTextView(R.id.vTvPayFuNum)?.text="+"+data.give_fude
            // Only the background marks the selection here, and both branches set it so reused
            // rows never keep a stale highlight.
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
