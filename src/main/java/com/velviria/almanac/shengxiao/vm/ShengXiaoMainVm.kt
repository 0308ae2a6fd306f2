/*
 * Builds the animal picker list, holds the selected animal in currentShengXiao and opens picker
 * fragments through the service locator's shengxiao provider. Each picker call is skipped when
 * that provider is null, and each casts the selection to PickerItem.
 */
package com.velviria.almanac.shengxiao.vm

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.shengxiao.ShengXiaoDate
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.mvvm.BaseViewModel
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import storage.KeyValueStore

class ShengXiaoMainVm : BaseViewModel() {
    var yunshiYears = arrayOf(2022, 2023, 2024)

    /**
     * 当前显示的生肖
     */
    val currentShengXiao = MutableLiveData<PickerItem>()
    val shengxiaoList = MutableLiveData<List<PickerItem>>()
    /**
     * Five tabs with ids 0 through 4, each paired with a string resource for today, tomorrow,
     * week, month and year.
     */
    val tabs = mutableListOf<ShengXiaoTabVm.ShengXiaoTab>().apply {
        add(ShengXiaoTabVm.ShengXiaoTab(0, R.string.shengxiao_tab_today))
        add(ShengXiaoTabVm.ShengXiaoTab(1, R.string.shengxiao_tab_tomorrow))
        add(ShengXiaoTabVm.ShengXiaoTab(2, R.string.shengxiao_tab_week))
        add(ShengXiaoTabVm.ShengXiaoTab(3, R.string.shengxiao_tab_month))
        add(ShengXiaoTabVm.ShengXiaoTab(4, R.string.shengxiao_tab_year))
    }
    var shengXiaoDate = MutableLiveData<ShengXiaoDate>()

    /**
     * A default of -1 means read key_last_shengxiao from KeyValueStore, with 0 as the fallback,
     * and any other value is used as the index directly.
     */
    fun getShengXiaoList(context: Context, default: Int = -1) {
        val array = ToastUtils.getStringArray(R.array.shengxiao_animals)
        val algorithm = Algorithm(context)
        val list = mutableListOf<PickerItem>()
        array.forEachIndexed { index, _ ->
            val shengxiaoTitle = algorithm.getAnimalName(index)
            val shengxiao = array[index]
            // For index 3, the icon is looked up by the name shengxiao_icon_3, and the title is
            // getAnimalName(3) joined to array[3] with no separator.
            list.add(PickerItem(ResourceUtils.getResourceId(context, "shengxiao_icon_${index}")
                    , "$shengxiaoTitle$shengxiao", index))
        }
        shengxiaoList.value = list
        val lastShengxiao: Int = if (default == -1) KeyValueStore.getInt("key_last_shengxiao", 0) else default
        // The chosen index must lie within the list, because list[lastShengxiao] throws for
        // anything outside 0 until its size.
        currentShengXiao.value = list[lastShengxiao]
    }


    fun showShengXiaoPickerDialog(lifecycleOwner: LifecycleOwner, fmManager: FragmentManager, selectedPosition: Int = 0) {
        ServiceLocator.getInstance().getShengxiaoProvider()?.showSelvoVikFragment(lifecycleOwner,
            fmManager,
            selectedPosition,
            {
                // Writes the pick straight into currentShengXiao, and a selection that is not a
                // PickerItem would fail this cast.
                currentShengXiao.value = it as PickerItem
            }, null)
    }

    /**
     *
     * [showXingZuoPickerDialog] 选择星座
     * [showXueXingPickerDialog] 选择血型
     */
    fun showXingZuoPickerDialog(lifecycleOwner: LifecycleOwner, fmManager: FragmentManager, selectedPosition: Int = 0, l: (PickerItem) -> Unit) {
        ServiceLocator.getInstance().getShengxiaoProvider()?.addSelvoVikFragment(lifecycleOwner, fmManager, selectedPosition, { l(it as PickerItem) }, null)
    }

    fun showXueXingPickerDialog(lifecycleOwner: LifecycleOwner, fmManager: FragmentManager,
                                selectedPosition: Int = 0, l: (PickerItem) -> Unit) {
        ServiceLocator.getInstance().getShengxiaoProvider()?.bindSelvoVikFragment(lifecycleOwner, fmManager, selectedPosition, { l(it as PickerItem) }, null)
    }

    /**
     * Calls that omit l resolve to the overload above, which updates currentShengXiao, while this
     * one leaves it untouched.
     */
    fun showShengXiaoPickerDialog(lifecycleOwner: LifecycleOwner,
                                  fmManager: FragmentManager,
                                  selectedPosition: Int = 0, l: (PickerItem) -> Unit) {
        ServiceLocator.getInstance().getShengxiaoProvider()?.showSelvoVikFragment(lifecycleOwner, fmManager, selectedPosition, { l(it as PickerItem) }, null)
    }
}
