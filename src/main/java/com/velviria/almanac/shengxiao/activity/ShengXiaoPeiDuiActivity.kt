/*
 * Shows a pairing screen for two zodiac animals, a left-hand one and a right-hand partner, with
 * their match score and a list of analysis items. start passes both indices as intent extras, and
 * each new choice or retry calls loadData, which has ShengXiaoPeiDuiVm reload for the current
 * year. ShengXiaoMainVm supplies the animal list and the left-hand choice through LiveData. The
 * left side changes only through currentShengXiao, while the right side is updated directly in its
 * picker callback.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.binder.PeiDuiFenXiBinder
import com.velviria.almanac.shengxiao.binder.PeiDuiGoodBadBinder
import com.velviria.almanac.shengxiao.binder.PeiduiTagBinder
import com.velviria.almanac.shengxiao.binder.PeiduiZhinanBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityPeiduiBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import analytics.Analytics
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class ShengXiaoPeiDuiActivity : BindingBaseUI<ShengxiaoActivityPeiduiBinding>() {

    private val viewModel: ShengXiaoMainVm by viewModels()
    private val tabViewModel: ShengXiaoPeiDuiVm by viewModels()

    /**
     * Left-hand index: first read from the INDEX extra, then replaced each time currentShengXiao
     * emits.
     */
    private var currentAnimalIndex = 0
    /**
     * Right-hand index: read from the Data extra and changed by the right picker. The
     * shengxiaoList observer also uses it as a list position, so it must be a valid position in
     * that list.
     */
    private var peiduiAnimalIndex = 0

    private fun loadData() {
        // The year is read again on every call, so a reload always uses the current calendar year.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        tabViewModel.loadShengXiaoData(currentAnimalIndex, arrayOf(12), year, peiduiAnimalIndex)
    }

    private fun showAnimalPicker() {
        Analytics.onEvent(this, "V215_zodiac_pair_leftCard_click")
        viewModel.showShengXiaoPickerDialog(this, supportFragmentManager, currentAnimalIndex) {
            val item = it
            // Only sets the LiveData. The currentShengXiao observer then updates the index, label
            // and icon and calls loadData, so none of that is done here.
            viewModel.currentShengXiao.value = item
            Analytics.onEvent(
                this@ShengXiaoPeiDuiActivity,
                "V215_zodiac_pair_leftSwitch_click",
                (item.index + 1).toString()
            )
        }
    }

    private fun showItsPicker() {
        Analytics.onEvent(this, "V215_zodiac_pair_rightCard_click")
        viewModel.showShengXiaoPickerDialog(this, supportFragmentManager, peiduiAnimalIndex) {
            val item = it
            // The right side has no LiveData, so this callback updates the field, label and icon
            // itself and then reloads.
            this@ShengXiaoPeiDuiActivity.peiduiAnimalIndex = item.index
            viewBinding.tvItsAnimal.text = item.name + "•" + "女"
            viewBinding.ivItsIcon.setImageResource(
                ResourceUtils.getDrawableId(
                    this@ShengXiaoPeiDuiActivity,
                    "shengxiao_icon_${item.index}"
                )
            )
            loadData()
            // Logs a one-based value, so index 0 is sent as "1".
            Analytics.onEvent(
                this@ShengXiaoPeiDuiActivity,
                "V215_zodiac_pair_rightSwitch_click",
                (this@ShengXiaoPeiDuiActivity.peiduiAnimalIndex + 1).toString()
            )
        }
    }

    override fun initViews() {
        // Both extras default to 0 when missing.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        peiduiAnimalIndex = intent.getIntExtra("Data", 0)

        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_peidui))
        Analytics.onEvent(this, "V215_zodiac_pair_main")
        viewModel.shengxiaoList.observe(this) { list: List<PickerItem> ->
            val item = list[peiduiAnimalIndex]
            viewBinding.tvItsAnimal.text = item.name + "•" + "女"
            // The drawable name is built from the index, so index 3 looks up "shengxiao_icon_3".
            viewBinding.ivItsIcon.setImageResource(
                ResourceUtils.getDrawableId(
                    this@ShengXiaoPeiDuiActivity,
                    "shengxiao_icon_${item.index}"
                )
            )
        }

        // This observer is the only place that changes currentAnimalIndex after startup. It calls
        // loadData on every emission.
        viewModel.currentShengXiao.observe(this) { item: PickerItem ->
            currentAnimalIndex = item.index
            viewBinding.tvAnimal.text = item.name + "•" + "男"
            viewBinding.ivIcon.setImageResource(
                ResourceUtils.getDrawableId(
                    this@ShengXiaoPeiDuiActivity,
                    "shengxiao_icon_${item.index}"
                )
            )
            loadData()
        }

        // Requests the animal list for the two observers above.
        viewModel.getShengXiaoList(this@ShengXiaoPeiDuiActivity, currentAnimalIndex)
        viewBinding.statusView.setOnRetryClickListener { loadData() }
        tabViewModel.peiDuiInfo.observe(this) { dui: ShengXiaoYunShi.PeiDui? ->
            val score = dui?.score ?: "-"
            viewBinding.tvScore.text = "契合度：" + score
        }
        viewBinding.ivIcon.setOnClick { showAnimalPicker() }
        viewBinding.llAnimal.setOnClick { showAnimalPicker() }
        viewBinding.ivItsIcon.setOnClick { showItsPicker() }
        viewBinding.llItsAnimal.setOnClick { showItsPicker() }
        viewBinding.tvPaiHang.setOnClick {
            // Opens the provider's screen with the left-hand index only.
            ServiceLocator.getInstance().getShengxiaoProvider().openSelvoVikByType(this@ShengXiaoPeiDuiActivity, currentAnimalIndex)
            Analytics.onEvent(this, "V215_zodiac_pair_list_click")
        }
        viewBinding.rvYunShi.addItemDecoration(LinearDecoration().setSizeDp(16f))
    }

    /**
     * Gives the layout the pairing view model and an adapter. Each registration maps one item
     * class to its binder, so any item class not registered here will not render.
     */
    override fun initBinding(binding: ShengxiaoActivityPeiduiBinding) {
        binding.vm = tabViewModel
        val adapter = RAdapter()
        adapter.register(PeiduiTagBinder.PeiduiTagItem::class.java, PeiduiTagBinder())
        adapter.register(PeiDuiFenXiBinder.PeiDuiFenXiData::class.java, PeiDuiFenXiBinder())
        adapter.register(PeiduiZhinanBinder.PeiduiZhinanItem::class.java, PeiduiZhinanBinder())
        adapter.register(PeiDuiGoodBadBinder.PeiDuiGoodBadData::class.java, PeiDuiGoodBadBinder())
        binding.adapter = adapter
    }

    companion object {
        fun start(context: Context, index: Int, data: Int) {
            val intent = Intent(context, ShengXiaoPeiDuiActivity::class.java).apply {
                // Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because Android
                // needs that flag to start an activity from a non-activity context.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("INDEX", index)
                putExtra("Data", data)
            }
            context.startActivity(intent)
        }
    }
}
