/*
 * Shows a page that pairs a chosen zodiac animal with a chosen blood type and loads tabbed content
 * for that pair. start passes two indices in the intent. initViews sets the blood type directly,
 * but the animal fields are filled only when viewModel.currentShengXiao emits. Each change to
 * either pick rewrites the header texts and icons, then calls loadBloodData with both indices.
 * Each bloodInfo emission rebuilds the ViewPager tabs, and pullState shows or hides the loading
 * dialog.
 */
package com.velviria.almanac.shengxiao.activity

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.bindViewPager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityXingzuoBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikTabItemBinding
import com.velviria.almanac.shengxiao.dialog.PickXueXingDialog
import com.velviria.almanac.shengxiao.fragment.BloodTabFm
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.SelvoVikTabVm
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.res.ResourceUtils
import util.display.DensityUtils

/**
 * 血型
 */
class ShengXiaoBloodActivity : BindingBaseUI<ShengxiaoActivityXingzuoBinding>() {

    private val viewModel by viewModels<ShengXiaoMainVm>()

    private val tabViewModel by viewModels<XingZuoTabVm>()

    /**
     * Positions in the animal and blood-type lists. The animal index also builds the icon drawable
     * name and goes to loadBloodData.
     */
    private var currentAnimalIndex = 0
    private var currentBloodIndex = 0


    /**
     * Null until currentShengXiao emits or a blood type is picked, so every read below uses safe
     * calls.
     */
    private var currentAnimal: PickerItem? = null
    private var currentBlood: PickerItem? = null


    /**
     * Sends both indices together, so the content always matches the pair shown in the header.
     */
    private fun loadData() {
        tabViewModel.loadBloodData(currentAnimalIndex, currentBloodIndex)
    }

    /**
     * 设置生肖与血型数据
     */
    private fun setXueXingData() {
        // Reads only the four current fields. Animal index 3, for example, resolves the drawable
        // named "shengxiao_icon_3". The blood icon falls back to resource 0 when no blood type is
        // set.
        viewBinding.tvAnimal.text = currentAnimal?.name
        viewBinding.tvXingZuo.text = "${currentBlood?.name}型"

        // 设置生肖与血型图标
        viewBinding.ivIcon.setImageResource(ResourceUtils.getDrawableId(this, "shengxiao_icon_$currentAnimalIndex"))
        viewBinding.ivXingZuoIcon.setImageResource(currentBlood?.icon ?: 0)

        // 设置副标题
        viewBinding.tvSubTitle.text = "${currentAnimal?.name}•${currentBlood?.name}型"
    }

    override fun initViews() {
        // Both default to 0 when the extras are absent. The keys must match the ones written in
        // start.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        currentBloodIndex = intent.getIntExtra("Data", 0)

        // 页面展示统计
        Analytics.onEvent(this, "V215_zodiac_blood_main")
        // 设置标题
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_blood_selvovik))
        viewBinding.ivRightBg.setImageDrawable(null)
        //设置图片边距
        val padding = DensityUtils.dp2px(5f)
        viewBinding.ivXingZuoIcon.setPadding(padding, padding, padding, padding)

        //设置当前血型
        currentBlood = PickXueXingDialog.getXueXingTypes()[currentBloodIndex]
        viewBinding.ivXingZuoIcon.setImageResource(currentBlood?.icon ?: 0)
        // 监听当前生肖变化
        viewModel.currentShengXiao
            .observe(this) {
                // Both the initial list request and the animal dialog lead here through
                // currentShengXiao, so they share one header-and-reload path.
                this.currentAnimalIndex = it.index
                this.currentAnimal = it
                setXueXingData()
                loadData()
            }

        tabViewModel.bloodInfo
            .observe(this) {
                viewBinding.run {
                    // Each emission binds a new adapter and resets the tabs. Every tab fragment
                    // gets the same emitted bloodInfo value plus its own tab type.
                    this.tabLayout.bindViewPager(
                        this.viewPager, offscreenPageLimit = 3,
                        adapter = object : TabPageProvider<SelvoVikTabVm.SelvoVikTabData> {
                            override fun createFragment(
                                tabData: SelvoVikTabVm.SelvoVikTabData,
                                position: Int
                            ): Fragment {
                                return BloodTabFm.newInstance(tabData.type, it)
                            }

                            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                                val itemBinding = ShengxiaoSelvovikTabItemBinding.inflate(layoutInflater)
                                itemBinding.lifecycleOwner = this@ShengXiaoBloodActivity
                                // Titles are looked up by position in selvoVikTabs, the same list
                                // passed to resetData, so the two must stay the same length and
                                // order.
                                itemBinding.tabText = ResourceUtils.getString(tabViewModel.selvoVikTabs[position].tabText)
                                tab.customView = itemBinding.root
                            }

                            override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                                super.onTabSelectedChanged(tab, selected)
                                if (selected) {
                                    when (tab.position) {
                                        // The labels run in reverse order of position: position 0
                                        // sends "2", 1 sends "1" and 2 sends "0".
                                        0 -> Analytics.onEventWithLabel(this@ShengXiaoBloodActivity,
                                                "V215_zodiac_blood_tab_click",
                                                "2")
                                        1 -> Analytics.onEventWithLabel(this@ShengXiaoBloodActivity,
                                                "V215_zodiac_blood_tab_click",
                                                "1")
                                        2 -> Analytics.onEventWithLabel(this@ShengXiaoBloodActivity,
                                                "V215_zodiac_blood_tab_click",
                                                "0")
                                    }
                                }
                            }
                        })
                        .resetData(tabViewModel.selvoVikTabs)
                }
            }
        viewBinding.viewPager.setCurrentItem(0)

        // 获取生肖列表
        viewModel.getShengXiaoList(this, currentAnimalIndex)

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is turned off twice: once through the transparent resource and once by
        // clearing the color list.
        viewBinding.tabLayout.tabRippleColor = null

        viewBinding.llAnimal.setOnClick {
            showShengXiaoDialog()
        }
        // 血型点击事件
        viewBinding.llXingZuo.setOnClick {
            showBloodDialog()
        }

        // Any state other than LOADING dismisses the dialog, so failures hide it too.
        tabViewModel.pullState
            .observe(this) {
                if (it.state == LoadingState.LOADING) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
            }

    }

    private fun showBloodDialog() {
        Analytics.onEvent(this, "V215_zodiac_blood_rightCard_click")
        // 弹出血型选择弹窗
        viewModel.showXueXingPickerDialog(this,
                supportFragmentManager,
                currentBloodIndex) {
            // Index and item are updated together before the header refresh and reload, because
            // both read these fields.
            currentBloodIndex = it.index
            currentBlood = it
            setXueXingData()
            loadData()
            // Maps the picked index to an analytics label: 0 becomes "1", 1 becomes "2", 2 becomes
            // "4" and 3 becomes "3".
            val pos = when (currentBloodIndex) {
                2 -> 4
                3 -> 3
                else -> currentBloodIndex + 1
            }
            Analytics.onEventWithLabel(this, "V215_zodiac_blood_rightSwitch_click", pos.toString())
        }
    }

    private fun showShengXiaoDialog() {
        Analytics.onEvent(this, "V215_zodiac_blood_leftCard_click")
        // 弹出生肖选择弹窗
        viewModel.showShengXiaoPickerDialog(this,
                supportFragmentManager,
                currentAnimalIndex) {
            // The pick goes through the LiveData rather than the fields, so the observer in
            // initViews does the refresh and reload. The label is index + 1, so index 0 sends "1".
            viewModel.currentShengXiao.value = it
            Analytics.onEventWithLabel(this, "V215_zodiac_blood_leftSwitch_click", (it.index + 1).toString())
        }

    }


    /**
     * Left empty; all view setup happens in initViews.
     */
    override fun initBinding(binding: ShengxiaoActivityXingzuoBinding) {

    }

    companion object {
        /**
         * block is stored under "Data" and read back as the starting blood-type index. A context
         * that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires to start an
         * activity from outside an activity.
         */
        fun start(context: Context,
                  index: Int,
                  block: Int) {
            val intent = Intent(context, ShengXiaoBloodActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("Data", block)

            context.startActivity(intent)
        }
    }

}
