/*
 * Shows one zodiac animal's fortune analysis for a given birth year, across three year tabs: last
 * year, this year and next year. The animal index and birth year come in as intent extras, which
 * start() puts under the same keys. Picking a tab copies that tab's year into currentYear and asks
 * tabViewModel to load data for it. The layout binds to tabViewModel and its adapter, while
 * viewModel supplies the animal list for the tag and holds the tab years.
 */
package com.velviria.almanac.shengxiao.activity

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.binder.YunShiBinder
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityYearBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainTabItemBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import com.velviria.almanac.util.res.ResourceUtils
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class ShengXiaoYearActivity : BindingBaseUI<ShengxiaoActivityYearBinding>() {
    /**
     * Index into the shengxiao_animals array and the list from viewModel; it is also used to build
     * the icon resource name.
     */
    private var currentAnimalIndex = 0
    private var currentAnimalYear = 0
    private var currentYear = 0
    private val viewModel: ShengXiaoMainVm by viewModels()
    private val tabViewModel: ShengXiaoTabVm by viewModels()
    /**
     * Stays -1 until the tab loop picks a tab; onTabSelected uses it to index yunshiYears.
     */
    private var currentSelect = -1

    /**
     * Sends the animal index, birth year and currentYear to tabViewModel, so it has to run after
     * currentYear is updated.
     */
    private fun loadData() {
        tabViewModel.loadShengXiaoData(
            5,
            currentAnimalIndex,
            arrayOf(5),
            currentYear,
            currentAnimalYear
        )
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        currentAnimalYear = intent.getIntExtra("Data", 0)
        currentYear = Calendar.getInstance()[Calendar.YEAR]


        Analytics.onEvent(this, "V215_zodiac_specificYear_main")
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent);
        viewBinding.tabLayout.setTabRippleColor(null)

        val animalStr = ToastUtils.getStringArray(R.array.shengxiao_animals)
        val animal = animalStr[currentAnimalIndex];

        viewBinding.titleBar.setBarTitle(
            "${currentAnimalYear}${animal}${getString(R.string.shengxiao_year_fenxi)}"
        )

        viewBinding.tvDesc.text = "${currentAnimalYear}年出生的${animal}"

        // The drawable is looked up by name, so index 3 looks for shengxiao_icon_3.
        val iconResId = ResourceUtils.getDrawableId(this, "shengxiao_icon_$currentAnimalIndex")

        viewBinding.ivIcon.setImageResource(iconResId)

        // The tag uses the list entry at the same index as the animal names array.
        viewModel.shengxiaoList.observe(this, Observer{ list ->
            val item = list[currentAnimalIndex]
            viewBinding.tvTag.text = item.name.toString()
        })

        viewModel.getShengXiaoList(this)

        viewBinding.tabLayout.tabMode = TabLayout.MODE_FIXED;
        viewBinding.tabLayout.setTabIndicatorFullWidth(true);
        // The listener is added before any tab, so adding the selected tab below fires
        // onTabSelected, which sets currentYear and does the first load.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // If tab is null, the last selection is kept.
                currentSelect = tab?.position ?: currentSelect
                currentYear = viewModel.yunshiYears[currentSelect]
                loadData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        // The tab years are set before the loop reads them; for example, 2024 gives tabs 2023,
        // 2024 and 2025.
        viewModel.yunshiYears = arrayOf(currentYear - 1, currentYear, currentYear + 1)
        viewModel.yunshiYears.forEachIndexed { index, item ->
            val tab = viewBinding.tabLayout.newTab()
            val binding = ShengxiaoMainTabItemBinding.inflate(layoutInflater)

            binding.setTabText(item.toString())
            binding.lifecycleOwner = this
            tab.customView = binding.root
            // 禁止tab长按显示tooltip
            tab.view.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }

            // With currentYear 2024 and birth year 2024, tab 2 (2025) is selected and is the only
            // clickable tab; selecting it moves currentYear to 2025.
            if(currentAnimalYear == currentYear){ // born this year: select next year, only it clickable
                currentSelect = 2
                tab.view.isClickable = 2 == index
            }else if(currentAnimalYear == currentYear - 1){ // born last year: select current year, last year not clickable
                currentSelect = 1
                tab.view.isClickable = 1 <= index
            }else if(currentYear == item){ // else default select current year.
                currentSelect = index
            }

            // A tab is added as selected only when its index equals currentSelect.
            viewBinding.tabLayout.addTab(tab, currentSelect == index)
        }

        // Retry reloads with whatever currentYear the last tab selection set.
        viewBinding.statusView.setOnRetryClickListener {
            loadData()
        }
        viewBinding.rvYunShi.addItemDecoration(LinearDecoration().setSizeDp(16f))
    }

    override fun initBinding(binding: ShengxiaoActivityYearBinding) {
        binding.vm = tabViewModel;

        // Each fortune item type is drawn by its own binder.
        val adapter = RAdapter().apply {
            register(YunShiBinder.YunShiItem::class.java, YunShiBinder())
            register(YunShiFenXiBinder.YunShiItem::class.java, YunShiFenXiBinder())
        }
        binding?.setAdapter(adapter)

    }

    companion object {
        fun start(context: Context, index: Int, data: Int) {
            val intent = Intent(context, ShengXiaoYearActivity::class.java)
            // A context that is not an Activity has no task to start into, so the new activity
            // gets its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("Data", data)
            context.startActivity(intent)
        }
    }
}
