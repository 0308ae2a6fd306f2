/*
 * Binds BaisuiBean rows into the alc_item_baisui layout as age, birthday, gangzhi and animal text,
 * and hides the divider on the final row only.
 */
package com.velviria.almanac.almanac.adapter

import android.view.View
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.base.adapter.BaseRvAdapter
import java.util.HashMap

class BaisuiRvAdapter : BaseRvAdapter<BaisuiBean>() {
    override fun getDefaultLayout(): Int = R.layout.alc_item_baisui
    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}
    override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: BaisuiBean) {
        holder.getTextView(R.id.vTvAge).text = any.age.toString()
        holder.getTextView(R.id.vTvBirthday).text = any.birthday.toString()
        holder.getTextView(R.id.vTvGangzhi).text = any.gangzhi
        holder.getTextView(R.id.vTvAnimal).text = any.animal
        // Rows are recycled, so the divider is set on both branches; with five items, only
        // position 4 hides vVLine and every other row shows it.
        if (position == mList.size - 1) {
            holder.getView(R.id.vVLine).visibility = View.GONE
        } else {
            holder.getView(R.id.vVLine).visibility = View.VISIBLE
        }
    }

}
