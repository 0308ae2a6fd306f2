/*
 * Shows a ranking screen for one zodiac animal chosen by index, with two tabs built from that
 * animal's name. On start, initViews reads the INDEX extra and asks ShengXiaoMainVm for the animal
 * list. When currentShengXiao emits, the header and tab list are rebuilt and ShengXiaoPeiDuiVm is
 * asked for ranking data. When paiHangData emits, the tab layout and pager are wired to fragments
 * that get that data. onNewIntent and the icon picker both re-run this chain for another index.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityPaihangBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikTabItemBinding
import com.velviria.almanac.shengxiao.fragment.PaiHangTabFm
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.res.ResourceUtils
import analytics.Analytics

class PaiHangActivity : BindingBaseUI<ShengxiaoActivityPaihangBinding>() {

    private var currentAnimalIndex = 0

    private val viewModel by viewModels<ShengXiaoMainVm>()

    private val tabViewModel by viewModels<ShengXiaoPeiDuiVm>()

    private val tabList = mutableListOf<ShengXiaoPeiDuiVm.PaiHangTab>()

    companion object {
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity, so
        // the flag is added only in that case.
        fun start(context: Context, index: Int) {
            val intent = Intent(context, PaiHangActivity::class.java)
            if (context is Activity) {
                // do nothing
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            context.startActivity(intent)
        }
    }

    private fun loadData() {
        tabViewModel.loadPaiHangData(currentAnimalIndex)
    }

    override fun initBinding(binding: ShengxiaoActivityPaihangBinding) {
    }

    override fun initViews() {
        // Falls back to index 0 when the extra is absent.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)

        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_paihang))

        Analytics.onEvent(this, "V215_zodiac_list_main")

        // This can emit several times, after the picker or onNewIntent, and each emission redoes
        // the header, the tabs and the data load.
        viewModel.currentShengXiao.observe(this) {
            currentAnimalIndex = it.index

            // Clearing first keeps the list at exactly two tabs, type 0 then type 1, instead of
            // appending duplicates on each emission.
            tabList.clear()
            tabList.add(
                ShengXiaoPeiDuiVm.PaiHangTab(
                    0,
                    it.name + "•男"
                )
            )
            tabList.add(
                ShengXiaoPeiDuiVm.PaiHangTab(
                    1,
                    it.name + "•女"
                )
            )

            // currentAnimalIndex was just set from it.index, so that index must lie within
            // Algorithm.animalNames.
            val animal = Algorithm.animalNames[currentAnimalIndex]
            viewBinding.tvTag.text = it.name + " " + getString(R.string.shengxiao_peidui_rank_label)
            // The shown rank is one-based: an index of 0 displays as rank 1.
            viewBinding.tvDesc.text = animal + "  生肖排名 " + (it.index + 1)
            viewBinding.ivIcon.setImageResource(
                ResourceUtils.getResourceId(
                    this,
                    "shengxiao_icon_$currentAnimalIndex"
                )
            )

            loadData()
        }
        viewModel.getShengXiaoList(this, currentAnimalIndex)

        tabViewModel.paiHangData.observe(this) {
            viewBinding.tabLayout.setupWithViewPager(
                viewBinding.viewPager, defaultSelectedIndex = 2,
                tabPageProvider = object : TabPageProvider<ShengXiaoPeiDuiVm.PaiHangTab> {
                    override fun onTabPositionChanged(tab: TabLayout.Tab, pos: Int) {
                        val view = ShengxiaoSelvovikTabItemBinding.inflate(layoutInflater)
                        view.lifecycleOwner = this@PaiHangActivity
                        view.tabText = tabList[pos].tabText
                        tab.customView = view.root
                    }

                    override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                        if (selected) {
                            // Tab position 0 is reported as "1" and any other position as "0".
                            val sex = if (tab.position == 0) "1" else "0"
                            Analytics.onEvent(this@PaiHangActivity, "V215_zodiac_list_tab_click", sex)
                        }
                    }

                    override fun createFragment(model: ShengXiaoPeiDuiVm.PaiHangTab, pos: Int): Fragment {
                        // `it` here is the paiHangData value, so both fragments get the same data
                        // and differ only by their tab's type.
                        return PaiHangTabFm.newInstance(model.type, it)
                    }
                }
            ).resetData(tabList)
            viewBinding.viewPager.currentItem = 0
        }

        // The ripple is cleared both through the resource and by setting it to null.
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null

        tabViewModel.pullState.observe(this) {
            // Only the LOADING state shows the dialog, and every other state dismisses it.
            if (it.state == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        viewBinding.ivIcon.setOnClick {
            viewModel.showShengXiaoPickerDialog(this, this.supportFragmentManager, currentAnimalIndex)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Posting delays the scroll to the top until the view's pending work has run.
        viewBinding.scrollView.post {
            viewBinding.scrollView.scrollTo(0, 0)
        }
        // A null intent or a missing extra gives index 0, and the reload then goes through the
        // currentShengXiao observer.
        currentAnimalIndex = intent?.getIntExtra("INDEX", 0) ?: 0
        viewModel.getShengXiaoList(this, currentAnimalIndex)
    }
}
