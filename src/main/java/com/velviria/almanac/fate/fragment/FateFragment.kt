/*
 * Shows a user's fate chart header (name, avatar, solar and lunar birth time, 命宫, 胎元, 生肖, 星座,
 * solar term text) above a four-tab pager, with a subscription expiry bar at the bottom. Record
 * changes reach viewModel.getBaseInfo only when the fragment was created with FROM_NORMAL. Both
 * bzBaseInfo and infoVisible from the activity-scoped view model feed setUserInfo, which rebuilds
 * the header. The visibility flag is saved in KeyValueStore, and VipManager.shunliServiceLive
 * drives the expiry bar.
 */
package com.velviria.almanac.fate.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.ext.toCalendar
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupTabs
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.BzUserInfo
import com.velviria.almanac.fate.databinding.YunshiFragmentFateBinding
import com.velviria.almanac.fate.fragment.fate.DayTabFragment
import com.velviria.almanac.fate.fragment.fate.MonthTabFragment
import com.velviria.almanac.fate.fragment.fate.WeekTabFragment
import com.velviria.almanac.fate.fragment.fate.YearTabFragment
import com.velviria.almanac.fate.viewModel.MingPanViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import module.router.ModuleRouter
import app.vip.RecordManager
import app.vip.VipManager
import storage.KeyValueStore

/**
 * 命盤
 */
class FateFragment : BaseBindingFragment<YunshiFragmentFateBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity see the same bzBaseInfo and
     * infoVisible.
     */
    internal val viewModel: MingPanViewModel by activityViewModels()
    /**
     * Filled in initViews before setupTabs. onTabPositionChanged reads it by position, so it must
     * hold one title per page.
     */
    private val tabs = mutableListOf<String>()
    /**
     * Nothing shown here changes it, so the pager opens on the day tab (0).
     */
    private var currentTab = 0
    internal val launcher by lazy { FragmentLauncher(this) }


    /**
     * Reading the lazy property during ON_CREATE builds the FragmentLauncher when the fragment is
     * created, not on the first btnSwitch click.
     */
    init {
        this.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // 提早初始化
                launcher
            }
        })
    }

    /**
     * Each field is emptied, then gets its coloured label span, then either the real value or an
     * asterisk mask. A null userInfo returns early and leaves the previous text in place.
     */
    private fun setUserInfo(userInfo: BzUserInfo?, isVisible: Boolean) {
        userInfo ?: return
        val solarLabel = getString(R.string.fateSolar)
        // Null when solarText is null; the solar line then ends with an empty string.
        val calendar = userInfo.solarText?.parseDate("yyyy-MM-dd HH:mm:ss")?.toCalendar()
        // Clearing first stops repeated calls from piling up appended text.
        viewBinding.blockTop.vTvBirthdaySolar.text = ""
        val lunarLabel = getString(R.string.fateLunar)
        viewBinding.blockTop.vTvBirthdayLunar.text = ""
        viewBinding.blockTop.tvMingGong.text = ""
        viewBinding.blockTop.tvTaiYuan.text = ""
        viewBinding.blockTop.tvShengXiao.text = ""
        viewBinding.blockTop.tvXingZuo.text = ""
        viewBinding.blockTop.tvMingGong.appendWithSpan("命宫:", Color.parseColor("#706E6E"))
        viewBinding.blockTop.tvTaiYuan.appendWithSpan("胎元:", Color.parseColor("#706E6E"))
        viewBinding.blockTop.tvShengXiao.appendWithSpan("生肖:", Color.parseColor("#706E6E"))
        viewBinding.blockTop.tvXingZuo.appendWithSpan("星座:", Color.parseColor("#706E6E"))
        viewBinding.blockTop.vTvBirthdaySolar.appendWithSpan(solarLabel, Color.parseColor("#F79710"))
        viewBinding.blockTop.vTvBirthdayLunar.appendWithSpan(lunarLabel, Color.parseColor("#F79710"))
        // 生肖 is shown as the branch at shengXiaoIndex in this array, followed by shengXiao.
        val rid = R.array.almanac_di_zhi
        val arr = resources.getStringArray(rid)
        if (isVisible) {
            viewBinding.blockTop.vTvBirthdaySolar.append(calendar?.formatCalendarDate(" yyyy年MM月dd日 HH时") ?: "")
            viewBinding.blockTop.vTvBirthdayLunar.append(" ${userInfo.lunarText}")
            // Keeps only the first two characters of mingGong and taiYuan, and the first three of
            // xingZuo.
            viewBinding.blockTop.tvMingGong.append("(${userInfo.mingGong?.substring(0, 2)})")
            viewBinding.blockTop.tvTaiYuan.append("(${userInfo.taiYuan?.substring(0, 2)})")
            viewBinding.blockTop.tvShengXiao.append("(" + arr[userInfo.shengXiaoIndex] + "${userInfo.shengXiao})")
            viewBinding.blockTop.tvXingZuo.append("(${userInfo.xingZuo?.substring(0, 3)})")
        } else {
            viewBinding.blockTop.vTvBirthdaySolar.append(" ****年**月**日 **时")
            viewBinding.blockTop.vTvBirthdayLunar.append(" ****年**月**日 **时")
            viewBinding.blockTop.tvMingGong.append("(**)")
            viewBinding.blockTop.tvXingZuo.append("(**)")
            viewBinding.blockTop.tvShengXiao.append("(**)")
            viewBinding.blockTop.tvTaiYuan.append("(**)")
        }

        // The eye icon always matches the state just drawn.
        viewBinding.blockTop.ivVisible.setImageResource(if (isVisible) R.drawable.fate_icon_visible else R.drawable.fate_icon_invisible)
    }

    override fun initViews() {
        // A missing argument gives 0, which is not FROM_NORMAL, so record changes are then
        // ignored.
        val from = arguments?.getInt(FROM) ?: 0
        RecordManager.currentRecord.observe(this) {
            if (from == FROM_NORMAL) viewModel.getBaseInfo(it)
        }
        // Restores the saved flag, defaulting to visible. The infoVisible observer registered
        // below gets this value when it becomes active and writes it back.
        viewModel.infoVisible.value = KeyValueStore.getBoolean("key_fate_info_visible", true)
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        tabs.add(getString(R.string.fate_tab_day))
        tabs.add(getString(R.string.fate_tab_week))
        tabs.add(getString(R.string.fate_tab_month))
        tabs.add(getString(R.string.fate_tab_year))
        // Pages are created by position alone. resetData(tabs) supplies the four titles that set
        // the page count.
        setupTabs(
            viewBinding.tabLayout, viewBinding.viewPager, fragment = null,
            pageProvider = object : TabPageProvider<String> {
                override fun onTabSelectedChanged(tab: TabLayout.Tab, isSelected: Boolean) {
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.text = tabs[position]
                }

                override fun createFragment(data: String, position: Int): Fragment {
                    return when (position) {
                        1 -> WeekTabFragment.newInstance()
                        2 -> MonthTabFragment.newInstance()
                        3 -> YearTabFragment.newInstance()
                        // Any other position also falls back to the day tab.
                        0 -> DayTabFragment.newInstance()
                        else -> DayTabFragment.newInstance()
                    }
                }
            }
        ).resetData(tabs)


        // ViewPager2 内部的 RecyclerView
        val recyclerView = viewBinding.viewPager.children.firstOrNull { it is RecyclerView } as? RecyclerView
        // Turns off the overscroll glow and caches up to five off-screen pages, enough to keep all
        // four tabs built.
        recyclerView?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            setItemViewCacheSize(5)
        }
        viewBinding.viewPager.setCurrentItem(currentTab)

        // Each emission redraws name, header, avatar and solar term, and rebinds both click
        // listeners.
        viewModel.bzBaseInfo.observe(this) { baseInfo ->
            val userInfo = baseInfo?.info
            viewBinding.blockTop.vTvName.text = userInfo?.name
            // A null visibility flag is treated as visible.
            viewModel.apply { setUserInfo(userInfo, infoVisible.value ?: true) }
            // 用户头像设置
            if (userInfo?.gender == "男") {
                // Only a gender of exactly "男" gets the male avatar; null or any other value gets
                // the female one.
                viewBinding.blockTop.vImageAvatar.setImageResource(R.drawable.base_avatar_man)
            } else {
                viewBinding.blockTop.vImageAvatar.setImageResource(R.drawable.base_avatar_woman)
            }

            // jieQiDesc is parsed as HTML markup.
            viewBinding.blockTop.vTvSolarTerms.text = Html.fromHtml(userInfo?.jieQiDesc ?: "")
            // Only flips the flag; the infoVisible observer saves it and redraws the header.
            viewBinding.blockTop.ivVisible.setOnClick { viewModel.infoVisible.value = !viewModel.infoVisible.value!! }
            viewBinding.blockTop.btnSwitch.setOnClick { ModuleRouter.routeModule(launcher) }
        }

        // Each change is saved, then the header is redrawn from the cached bzBaseInfo.
        viewModel.infoVisible.observe(this) { isVisible ->
            KeyValueStore.putBoolean("key_fate_info_visible", isVisible)
            viewModel.apply {
                setUserInfo(bzBaseInfo.value?.info, isVisible ?: true)
            }
        }

        // Sets the first bar state before the observer below runs.
        viewBinding.llLimitTime.isVisible = VipManager.hasShunliSubscription()
        // expiredAt is in seconds and is scaled to milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000. A missing value gives 0, which is the epoch.
        val date = ((VipManager.shunliServiceLive.value?.expiredAt ?: 0L) * 1000).calendarFromMillis().formatCalendarDate("yyyy年MM月dd日HH時mm分")
        viewBinding.tvLimit.text = getString(R.string.fate_user_unlock_limit, date)

        // After the first emission the bar always stays shown. Without a subscription it shows the
        // unlock prompt and the open button; with one it shows the expiry time and hides the
        // button.
        VipManager.shunliServiceLive.observe(this) {
            viewBinding.llLimitTime.isVisible = true
            if (!VipManager.hasShunliSubscription()) {
                viewBinding.tvLimit.text = getString(R.string.fate_user_unlock)
                viewBinding.tvXuFei.text = getString(R.string.fate_open)
                viewBinding.tvXuFei.isVisible = true
            } else {
                val date = ((VipManager.shunliServiceLive.value?.expiredAt ?: 0L) * 1000).calendarFromMillis().formatCalendarDate("yyyy年MM月dd日HH時mm分")
                viewBinding.tvLimit.text = getString(R.string.fate_user_unlock_limit, date)
                viewBinding.tvXuFei.isVisible = false
            }
        }

        // A tap on the bar opens the VIP screen in either state.
        viewBinding.llLimitTime.setOnClickListener {
            BaziVIPActivity.start(activity)
        }

    }

    companion object {
        internal const val FROM = "FROM"

        internal const val FROM_NORMAL = 1

        /**
         * The default from value of 0 means record changes will not trigger loading.
         */
        fun newInstance(from: Int = 0): FateFragment {
            val instance = FateFragment()
            val bundle = Bundle()
            bundle.putInt(FROM, from)
            instance.arguments = bundle
            return instance
        }
    }
}
