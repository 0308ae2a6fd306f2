/*
 * Shows one zodiac card: a sign's icon and a three-column grid of that sign's years. Tapping a
 * year opens a dialog for the sign and year and logs an analytics event. The sign index from
 * YearItem drives the icon lookup, the click and the animal name that the nested YearAdapter
 * appends to each year.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYear
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYearBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYearsBinding
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import analytics.Analytics

class ShengXiaoYearsBinder : ItemBinder<ShengXiaoYearsBinder.YearItem, ShengxiaoItemYearsBinding>() {

    override fun bindItem(
        binding: ShengxiaoItemYearsBinding,
        item: YearItem,
        holder: RecyclerHolder
    ) {
        val shengXiaoYear = item.shengXiaoYear
        val index = item.shengXiaoIndex

        // The icon is looked up by a name built from the index, so index 3 looks up
        // shengxiao_icon_3; a drawable must exist for each index passed in.
        val resId = ResourceUtils.getResourceId(holder.context, "shengxiao_icon_$index")
        binding.ivIcon.setImageResource(resId)

        val adapter = YearAdapter(index)
        binding.rvYear.adapter = adapter
        adapter.resetNotify(shengXiaoYear?.yearList)

        // The year is read back by position from the captured list, falling back to 0 when the
        // sign has no year list. The same value goes to both the dialog and the event label.
        adapter.setItemClick { _, position ->
            val year = shengXiaoYear?.yearList?.get(position) ?: 0
            ServiceLocator.getInstance().getShengxiaoProvider().openSelvoVikDialog(holder.context, index, year)
            Analytics.onEvent(holder.context, "V215_zodiac_year_yearCard_click", "$year")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemYearsBinding {
        val binding = ShengxiaoItemYearsBinding.inflate(inflater, parent, false)
        binding.rvYear.layoutManager = GridLayoutManager(parent.context, 3)
        return binding
    }


    private inner class YearAdapter(private val index: Int) :
        BaseBindingAdapter<Int, ShengxiaoItemYearBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemYearBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemYearBinding,
            data: Int
        ) {
            // The animal name is taken from the string array at the sign index, so the index must
            // lie within shengxiao_animals. For example, year 2024 with index 4 shows 2024
            // followed by the array's fifth entry.
            val animals = holder.context.resources.getStringArray(R.array.shengxiao_animals)
            val animal = animals[index]
            binding.tvYear.text = "$data" + animal
        }

    }

    class YearItem(val shengXiaoIndex: Int, val shengXiaoYear: ShengXiaoYear?)

}
