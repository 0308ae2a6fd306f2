/*
 * Hosts date selection as two tabs, an ordinary page and an advanced page, in a ViewPager2 that
 * keeps both pages alive and cannot be swiped. The view model shows its dialog on creation and
 * gets a refresh flag when the collect screen returns RESULT_OK. The starting tab comes from the
 * intent extra "ext_data_1". Back presses go first to the advanced page when it is showing and
 * resumed.
 */
package com.velviria.almanac.almanac.zeri

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.almanac.databinding.AlcActivityZeriMainBinding
import com.velviria.almanac.almanac.zeri.fragment.ZeRiCommonFragment
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment
import com.velviria.almanac.almanac.zeri.vm.ZeRiMainVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.TabListener
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.system.FragmentLauncher
import analytics.Analytics

@Route(path = "/almanac/activity/zerimain")
class ZeRiMainActivity: BindingBaseUI<AlcActivityZeriMainBinding>() {
    
    /**
     * Shared with the tab fragments through the activity scope; it carries the refresh flag set
     * after the collect screen returns.
     */
    private val zeRiMainVm: ZeRiMainVm  by viewModels()
    
    /**
     * 用于启动Activity并接收返回结果
     */
    private val launcher by lazy {
        FragmentLauncher(this)
    }
    
    
    init {
        // Reading the lazy property here builds the launcher when the activity is created, not on
        // the first click of the collect button.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                launcher
            }
        })
    }
    
    private val tabs: List<String> by lazy { listOf("普通择日", "高级择日") }
    
    private val mTabAdapter = object : BaseFragmentPagerAdapter<String>(this) {
        // The fragment is chosen by tab label: only "高级择日" gives ZeRiHighFragment, and any other
        // label gives ZeRiCommonFragment.
        override fun onCreateFragment(data: String, position: Int): Fragment {
            return if (data == "高级择日") {
               ZeRiHighFragment()
            } else {
                ZeRiCommonFragment()
            }
        }
    }
    
    override fun initBinding(binding: AlcActivityZeriMainBinding) {
    
    }
    
    override fun onBackPressed() {
        val selectedTabPosition = viewBinding.tabLayout.selectedTabPosition
        val fragment: Fragment? = mTabAdapter.getFragment(supportFragmentManager, selectedTabPosition)
        // If the advanced page returns false, it did not handle the press, and the activity
        // handles it as usual.
        if (fragment != null && fragment.isResumed && fragment is ZeRiHighFragment) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //实现沉浸式菜单栏
        ToastUtils.setFullScreen(this, true)
        //显示弹窗
        zeRiMainVm.showDialog(this)
        //title边距
        viewBinding.titleLayout.let {
            // The full-screen mode lets content draw under the status bar, so the title is pushed
            // down by the status bar height.
            val statusBarHeight = ToastUtils.getStatusBarHeight(it.context)
            it.setPadding(it.paddingStart, statusBarHeight, it.paddingEnd, it.paddingBottom)
        }
        
        viewBinding.ivBack.setOnClick {
            onBackPressed()
        }
        
        viewBinding.btnCollect.setOnClick{
            launcher.launchForResult(
                Intent(
                    it.context,
                    ZeriCollectActivity::class.java
                )
            ) {
                if (it.resultCode == RESULT_OK) {
                    //这个变量作为是否刷新历史结果使用
                    zeRiMainVm.updateResultList.value = true
                }
            }
        }
        
        // Defaults to 0, the first tab. An index outside the tab range never matches a position,
        // so the first tab stays selected.
        val index = intent.getIntExtra("ext_data_1", 0)
        
        viewBinding.viewPager.apply {
            // Swiping is turned off, so pages change only through the tabs.
            isUserInputEnabled = false
            //绑定kt数据适配器
            adapter = mTabAdapter
            //预加载全部页面，不销毁Fragment
            tabs.size.let {
                if (it != -1) {
                    offscreenPageLimit = it
                }
            }
            
            //禁止ViewPager2的OverScroll
            var recyclerView: RecyclerView? = null
            // ViewPager2 keeps its pages in an inner RecyclerView, found here as the first
            // RecyclerView child.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is RecyclerView) {
                    recyclerView = child
                    break
                }
            }
            recyclerView?.let {
                it.overScrollMode = View.OVER_SCROLL_NEVER
                // Keeps up to 32767 detached item views cached, so the pages are not rebound when
                // the user switches tabs.
                it.setItemViewCacheSize(32767)
            }
    
        }
        viewBinding.tabLayout.setupWithViewPager(
            viewBinding.viewPager,
            true,
            object : TabListener {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    val binding = BaseTitleTabBinding.inflate(layoutInflater).apply {
                        tvTab.text = tabs[position]
                    }
                    tab.customView = binding.root
                    // Jumps to the requested tab, without animation, when that tab's view is
                    // built.
                    if (index == position) {
                        viewBinding.viewPager.setCurrentItem(position, false)
                    }
                }
    
                // The selected tab is bold at full opacity, and the others are half transparent.
                override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                    tab.customView?.let {
                        BaseTitleTabBinding.bind(it)?.apply {
                            tvTab.paint.isFakeBoldText = selected
                            tvTab.alpha = if (selected) 1.0f else 0.5f
                        }
                    }
                }
            })
        
        // The tab labels reach the adapter only here, after the pager and the tab listener are set
        // up.
        mTabAdapter.resetData(tabs)
        
        Analytics.onEvent(this, "V213_zeri_main")
    }
}
