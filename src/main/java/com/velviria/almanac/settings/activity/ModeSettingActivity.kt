/*
 * Holds a two-tab pager: a theme tab backed by `ModeSettingFragment` and a settings tab backed by
 * `CalendarSettingFragment`. The caller's `TYPE` extra names the tab to show first.
 */
package com.velviria.almanac.settings.activity

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.bindViewPager
import com.velviria.almanac.settings.databinding.SettingActivityModePickerBinding
import com.velviria.almanac.settings.fragment.CalendarSettingFragment
import com.velviria.almanac.settings.fragment.ModeSettingFragment

class ModeSettingActivity : BindingBaseUI<SettingActivityModePickerBinding>() {

    /**
     * A tab's index in this list is its pager position, and `onTabPositionChanged` looks it up by that
     * index.
     */
    private val tabs = listOf(
        TabItem("theme", "主题"),
        TabItem("setting", "设置")
    )

    override fun initViews() {
        // May be null or match no key, and then no tab is selected here.
        val type = intent.getStringExtra("TYPE")

        viewBinding.tabLayout.bindViewPager(
            viewBinding.viewPager,
            autoRefresh = true,
            provider = object : TabPageProvider<TabItem> {
                override fun onTabSelectedChanged(tab: TabLayout.Tab, isSelected: Boolean) {
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {

                    val item = tabs[position]
                    tab.text = item.text

                    // For example, `TYPE` "setting" matches index 1, so the pager jumps to that
                    // tab with no scroll animation.
                    if (item.key == type) {
                        viewBinding.viewPager.setCurrentItem(position, false)
                    }
                }

                override fun createFragment(item: TabItem, position: Int): Fragment {
                    // Any key other than "theme" gets the calendar settings fragment.
                    return if (item.key == "theme") {
                        ModeSettingFragment()
                    } else {
                        CalendarSettingFragment()
                    }
                }
            }).resetData(tabs)
    }

    override fun initBinding(binding: SettingActivityModePickerBinding) {
        binding.titleBar.setLeftIconClick {
            finish()
        }
    }

    private class TabItem(val key: String, val text: String)

    companion object {
        /**
         * `type` becomes the `TYPE` extra that `initViews` reads; null is stored as it is.
         */
        fun start(context: Context, type: String?) {
            val intent = ToastUtils.createIntent(context, ModeSettingActivity::class.java)
            intent.putExtra("TYPE", type)
            context.startActivity(intent)
        }
    }
}
