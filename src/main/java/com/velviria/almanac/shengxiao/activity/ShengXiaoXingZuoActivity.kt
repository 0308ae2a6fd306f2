/*
 * Shows a chosen zodiac animal next to a chosen constellation, with tabbed detail pages below
 * them. The starting indices come from the INDEX and Data extras. An animal change arrives through
 * the currentShengXiao LiveData, while a constellation change comes straight from its picker
 * callback. Both paths refresh the header and call loadData with both indices. Each xingZuoInfo
 * emission rebuilds the tabs, and pullState shows or hides the loading dialog.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import analytics.Analytics
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupTabs
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityXingzuoBinding
import com.velviria.almanac.shengxiao.dialog.PickXingZuoDialog
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.res.ResourceUtils

class ShengXiaoXingZuoActivity : BindingBaseUI<ShengxiaoActivityXingzuoBinding>() {
    private val viewModel by viewModels<ShengXiaoMainVm>()
    /**
     * Not private: SelvoVikTabConfigurator reads selvoVikTabs from it to title the tabs.
     */
    val tabViewModel by viewModels<XingZuoTabVm>()
    /**
     * These two indices are the values loadData sends. The PickerItems stay null until the intent
     * or a picker fills them.
     */
    private var currentAnimalIndex: Int = 0
    private var currentXingZuoIndex: Int = 0
    private var currentAnimal: PickerItem? = null
    private var currentXingZuo: PickerItem? = null

    companion object {
        fun start(context: Context, index: Int, data: Int) {
            val intent = Intent(context, ShengXiaoXingZuoActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("Data", data)
            context.startActivity(intent)
        }
    }

    private fun loadData() {
        tabViewModel.loadShengXiaoData(currentAnimalIndex, currentXingZuoIndex)
    }

    private fun setXingZuoData() {
        viewBinding.tvAnimal.text = currentAnimal?.name
        viewBinding.tvXingZuo.text = currentXingZuo?.name

        // The drawable is found by name, so animal index 3 resolves "shengxiao_icon_3".
        viewBinding.ivIcon.setImageResource(ResourceUtils.getDrawableResId(this, "shengxiao_icon_$currentAnimalIndex"))
        viewBinding.ivXingZuoIcon.setImageResource(currentXingZuo?.icon ?: 0)
        // Subtitle shows the constellation name without its last character
        viewBinding.tvSubTitle.text = currentAnimal?.name + "•" + currentXingZuo?.name?.substring(
            0,
            (currentXingZuo?.name?.length ?: 0) - 1
        )
    }

    override fun initBinding(binding: ShengxiaoActivityXingzuoBinding) {
    }

    override fun initViews() {
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        currentXingZuoIndex = intent.getIntExtra("Data", 0)
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_xingzuo_selvovik))
        Analytics.onEvent(this, "V215_zodiac_constellation_main")
        // The "Data" extra must be a valid index into PickXingZuoDialog.getXingZuoArray(), or this throws.
        currentXingZuo = PickXingZuoDialog.getXingZuoArray()[currentXingZuoIndex]
        // Only the constellation icon is set here. The text fields wait for the first
        // currentShengXiao emission.
        viewBinding.ivXingZuoIcon.setImageResource(currentXingZuo?.icon ?: 0)
        // This handles both the first animal delivered after getShengXiaoList and later picker
        // choices, because the picker writes to the same LiveData.
        viewModel.currentShengXiao.observe(this) {
            currentAnimalIndex = it.index
            currentAnimal = it
            setXingZuoData()
            loadData()
        }
        tabViewModel.xingZuoInfo.observe(this) {
            // A new configurator is built on every emission so that newly created pages get the
            // latest info. resetData then reloads the tab list from selvoVikTabs.
            viewBinding.tabLayout.setupTabs(
                viewBinding.viewPager,
                offscreenPageLimit = 3,
                tabProvider = SelvoVikTabConfigurator(it, this)
            ).resetData(tabViewModel.selvoVikTabs)
        }
        viewBinding.viewPager.setCurrentItem(0)
        // This runs after the observers above are registered, so any value it posts is handled.
        viewModel.getShengXiaoList(this, currentAnimalIndex)
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is cleared twice: once through a transparent colour resource and once by
        // setting it to null.
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.llAnimal.setOnClick {
            showShengXiaoDialog()
        }
        viewBinding.ivIcon.setOnClick {
            showShengXiaoDialog()
        }
        viewBinding.llXingZuo.setOnClick {
            showXingZuoDialog()
        }
        viewBinding.ivXingZuoIcon.setOnClick {
            showXingZuoDialog()
        }
        tabViewModel.pullState.observe(this) {
            if (it.state == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    private fun showShengXiaoDialog() {
        Analytics.onEvent(this, "V215_zodiac_constellation_leftCard_click")
        viewModel.showShengXiaoPickerDialog(
            this, supportFragmentManager, currentAnimalIndex
        ) {
            val item = it
            // The picker does not update the header directly. Setting the LiveData value sends the
            // choice through the observer, which refreshes the header and reloads. The event label
            // is 1-based, so index 0 logs "1".
            viewModel.currentShengXiao.value = item
            Analytics.onEvent(
                this,
                "V215_zodiac_constellation_leftSwitch_click",
                (item.index + 1).toString()
            )
        }
    }

    private fun showXingZuoDialog() {
        Analytics.onEvent(this, "V215_zodiac_constellation_rightCard_click")
        viewModel.showXingZuoPickerDialog(this, supportFragmentManager, currentXingZuoIndex) {
            val item = it
            // A constellation choice bypasses LiveData, so the header refresh and the reload are
            // called here in the same order the animal observer uses.
            currentXingZuoIndex = item.index
            currentXingZuo = item
            setXingZuoData()
            loadData()
            Analytics.onEvent(
                this,
                "V215_zodiac_constellation_rightSwitch_click",
                (currentXingZuoIndex + 1).toString()
            )
        }
    }
}
