/*
 * Shows a zodiac animal's character page. The launch extras choose the starting animal and tab.
 * The main view model publishes the current animal, and each new value makes the tab view model
 * load that animal's data for the current calendar year. When the data arrives, the header texts,
 * both icon rows and the ViewPager tabs are rebuilt from it, and the launch tab is selected after
 * a short delay. Picking an animal from the top card writes to currentShengXiao, which runs the
 * same chain again. A separate observer shows or hides a loading dialog from the pull state.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupTabs
import com.velviria.almanac.expansion.toJoinedString
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivitySelvovikBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikYijiBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.SelvoVikTabVm
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.res.ResourceUtils
import analytics.Analytics
import java.util.Calendar

/**
 * 生肖性格
 */
class ShengXiaoSelvoVikActivity : BindingBaseUI<ShengxiaoActivitySelvovikBinding>() {
    /**
     * Starts as the INDEX extra. It is then overwritten by each animal the main view model emits,
     * and the picker dialog opens on this value.
     */
    private var currentAnimalIndex: Int = 0

    val viewModel: ShengXiaoMainVm by viewModels()

    val tabViewModel: SelvoVikTabVm by viewModels()

    companion object {
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. The
        // two ints travel as the INDEX and TYPE extras that initViews reads back.
        fun start(context: Context, animalIndex: Int, xngIndex: Int) {
            val intent = Intent(context, ShengXiaoSelvoVikActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", animalIndex)
            intent.putExtra("TYPE", xngIndex)
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: ShengxiaoActivitySelvovikBinding) {

    }

    override fun initViews() {
        // A missing extra defaults to 0 for both the animal and the tab.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        // The delayed tab selection in the data observer captures this value. The same tab is
        // therefore selected again after every reload, including after switching animals.
        var selvoVikIndex = intent.getIntExtra("TYPE", 0)

        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_selvovik_fenxi))

        Analytics.onEvent(this, "V215_zodiac_character_main")
        // The icon resource name is built from the index, so index 3 gives shengxiao_icon_3.
        viewModel.currentShengXiao.observe(this) {
            currentAnimalIndex = it.index
            tabViewModel.loadShengXiaoData(it.index, Calendar.getInstance()[Calendar.YEAR])
            val drawable:Int = ResourceUtils.getIconResId(this,
                "shengxiao_icon_$currentAnimalIndex")
            viewBinding.ivIcon.setImageResource(drawable)
        }
        // Each null field falls back to an empty string, so a null payload clears the old animal's
        // texts instead of leaving them shown. The title is the animals text plus "性格", so a null
        // payload leaves just "性格".
        tabViewModel.selvoVikInfo.observe(this) {
            viewBinding.tvTag.text = it?.info?.tag ?: ""
            viewBinding.tvSelvoVikTitle.text = (it?.info?.animals ?: "") + "性格"
            viewBinding.tvDesc.text = it?.info?.describe.toJoinedString("\n")
            viewBinding.tvWuXing.text = it?.info?.wuXing ?: ""
            viewBinding.tvWuChang.text = it?.info?.wuChang ?: ""
            viewBinding.tvJiXiangDirect.text = it?.info?.luckyPosition ?: ""
            viewBinding.tvJiXiangColor.text = it?.info?.luckyColor ?: ""
            viewBinding.tvLuckyNum.text = it?.info?.luckyNum ?: ""
            viewBinding.tvLuckyFlower.text = it?.info?.luckyFlower ?: ""
            // Tabs and pager are set up again on every emission, with a new TabConfigurator
            // holding this payload, so new fragments receive the latest data.
            viewBinding.tabLayout.setupTabs(
                viewBinding.viewPager,
                offscreenPageLimit = 3,
                tabProvider = TabConfigurator(it, this@ShengXiaoSelvoVikActivity)
            ).resetData(tabViewModel.selvoVikTabs)

            // Clearing first stops the previous animal's icons from piling up. Each index in
            // yiIndex then adds one inflated icon view.
            viewBinding.llYiContainer.removeAllViews()
            it?.info?.yiIndex?.forEach { idx ->
                ShengxiaoSelvovikYijiBinding.inflate(layoutInflater).apply {
                    this.ivIcon.setImageResource(
                        ResourceUtils.getIconResId(
                            this@ShengXiaoSelvoVikActivity,
                            "shengxiao_icon_$idx"
                        )
                    )
                }.run {
                    viewBinding.llYiContainer.addView(this.root)
                }
            }


            // Same rebuild as the yi row, fed by jiIndex. A null list leaves the row empty.
            viewBinding.llJiContainer.removeAllViews()
            it?.info?.jiIndex?.forEach { idx ->
                ShengxiaoSelvovikYijiBinding.inflate(layoutInflater).apply {
                    this.ivIcon.setImageResource(
                        ResourceUtils.getIconResId(
                            this@ShengXiaoSelvoVikActivity,
                            "shengxiao_icon_$idx"
                        )
                    )
                }.run {
                    viewBinding.llJiContainer.addView(this.root)
                }
            }

            // 切换tab
            viewBinding.tabLayout.postDelayed({
                // An out-of-range selvoVikIndex gives a null tab, and then nothing is selected.
                viewBinding.tabLayout.getTabAt(selvoVikIndex)?.select()
            }, 300L)

        }
        // Called after the observers are registered, with the animal index taken from the INDEX
        // extra.
        viewModel.getShengXiaoList(this, currentAnimalIndex)
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is cleared both through a transparent color resource and by setting the color
        // to null.
        viewBinding.tabLayout.setTabRippleColor(null)

        // The picker callback sets currentShengXiao, which reruns the observer chain. Analytics
        // gets the index plus one, so index 0 is reported as "1".
        viewBinding.llTop.setOnClick {
            Analytics.onEvent(this, "V215_zodiac_character_topCard_click")
            viewModel.showShengXiaoPickerDialog(
                this,
                supportFragmentManager,
                currentAnimalIndex
            ) {
                val item = it
                viewModel.currentShengXiao.value = item
                Analytics.onEvent(this, "V215_zodiac_character_switch_click", "${item.index + 1}")
            }
        }

        // Every state other than LOADING dismisses the dialog.
        tabViewModel.pullState.observe(this) {
            if (it.state == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }


    }

}
