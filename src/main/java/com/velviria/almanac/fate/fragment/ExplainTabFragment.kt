/*
 * Shows a user's chart header (name, avatar, birth details and solar term) above a tab strip and
 * pager of analysis pages, with a popup grid for jumping between tabs and a bar showing the
 * subscription expiry time. Data comes from the activity-scoped MingPanViewModel: bzBaseInfo fills
 * the header, infoVisible switches between real values and masks and is saved to KeyValueStore,
 * and currentAnalysisTab drives the pager. The popup adapter writes the chosen item's type into
 * currentAnalysisTab, whose observer uses that value directly as a pager position. initViews must
 * fill tabs before it binds the pager, and showPopWindow reads tabs[currentTab] afterwards.
 */
package com.velviria.almanac.fate.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.base.ext.toCalendar
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.bindViewPager
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.BzUserInfo
import com.velviria.almanac.fate.bean.MoreYunShiItem
import com.velviria.almanac.fate.databinding.FateAdapterMoreTabItemBinding
import com.velviria.almanac.fate.databinding.FateTabItemBinding
import com.velviria.almanac.fate.databinding.YunshiFragmentExplainBinding
import com.velviria.almanac.fate.viewModel.MingPanViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import storage.KeyValueStore
import app.vip.VipManager
import module.router.ModuleRouter

class ExplainTabFragment : BaseBindingFragment<YunshiFragmentExplainBinding>() {

    /**
     * Scoped to the host activity, so pages hosted in this pager share the same chart data,
     * visibility flag and selected tab.
     */
    private val viewModel: MingPanViewModel by activityViewModels()
    /**
     * The observer in init forces creation during onCreate instead of on the first switch-user
     * click.
     */
    private val launcher by lazy { FragmentLauncher(this) }
    /**
     * Filled in initViews from viewModel.getMoreItem. Pager titles, page creation and the popup
     * grid all read it, so its indices match pager positions.
     */
    private val tabs: ArrayList<MoreYunShiItem> = arrayListOf()
    /**
     * Starts from the INDEX argument. It then follows currentAnalysisTab, and is re-read from the
     * pager whenever the popup opens.
     */
    private var currentTab = 0
    private var isFirst = true
    /**
     * Replaced on every showPopWindow call; popAdapter and the close icon dismiss whichever popup
     * is current.
     */
    private var popup: PopupWindow? = null

    companion object {

        /**
         * initViews reads INDEX back as the starting pager position; a missing argument gives 0.
         */
        fun newInstance(index: Int) = ExplainTabFragment().apply {
            arguments = Bundle().apply {
                this.putInt("INDEX", index)
            }
        }
    }

    /**
     * Built once per fragment and reused by every popup. A pick posts the item's type to the
     * shared tab LiveData, then closes the popup.
     */
    val popAdapter = MoreItemAdapter { selectType ->
        viewModel.currentAnalysisTab.value = selectType
        popup?.dismiss()
    }

    init {
        // Create the launcher as soon as the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                launcher
            }
        })
    }

    /**
     * Both the bzBaseInfo and infoVisible observers call this, so the six header views are emptied
     * before labels are appended; otherwise repeated calls would pile text up. A null info returns
     * early and leaves the header as it was.
     */
    private fun setUserInfo(info: BzUserInfo?, isShow: Boolean) {
        info ?: return
        val birthDay = getString(R.string.fateSolar)
        // With a null solarText, solarTime is null and the solar line keeps only its label.
        val solarTime = info.solarText?.let {
            parseDate(it, "yyyy-MM-dd HH:mm:ss")
        }?.toCalendar()
        viewBinding.blockTop.vTvBirthdaySolar.text = ""
        val lunarDay = getString(R.string.fateLunar)
        viewBinding.blockTop.vTvBirthdayLunar.text = ""
        viewBinding.blockTop.tvMingGong.text = ""
        viewBinding.blockTop.tvTaiYuan.text = ""
        viewBinding.blockTop.tvShengXiao.text = ""
        viewBinding.blockTop.tvXingZuo.text = ""

        viewBinding.blockTop.tvMingGong.appendWithSpan("命宫:", Color.parseColor("#706E6E"))
        viewBinding.blockTop.tvTaiYuan.appendWithSpan("胎元:", Color.parseColor("#706E6E"))
        viewBinding.blockTop.tvShengXiao.appendWithSpan("生肖:", Color.parseColor("#706E6E"))
        viewBinding.blockTop.tvXingZuo.appendWithSpan("星座:", Color.parseColor("#706E6E"))

        viewBinding.blockTop.vTvBirthdaySolar.appendWithSpan(birthDay, Color.parseColor("#F79710"))
        viewBinding.blockTop.vTvBirthdayLunar.appendWithSpan(lunarDay, Color.parseColor("#F79710"))
        val diZhi = resources.getStringArray(R.array.almanac_di_zhi) // 地支
        if (isShow) {
            viewBinding.blockTop.vTvBirthdaySolar.append(
                solarTime?.formatCalendarDate(" yyyy年MM月dd日 HH时") ?: ""
            )
            viewBinding.blockTop.vTvBirthdayLunar.append(" ${info.lunarText}")
            // Only the first two characters of mingGong and taiYuan are shown, and the first three
            // of xingZuo.
            viewBinding.blockTop.tvMingGong.append("(${info.mingGong?.substring(0, 2)})")
            viewBinding.blockTop.tvTaiYuan.append("(${info.taiYuan?.substring(0, 2)})")
            // shengXiaoIndex selects from the di zhi array: index 0 puts the array's first entry
            // in front of shengXiao inside the parentheses.
            viewBinding.blockTop.tvShengXiao.append(
                "(${diZhi[info.shengXiaoIndex]}${info.shengXiao}" + ")"
            )
            viewBinding.blockTop.tvXingZuo.append("(${info.xingZuo?.substring(0, 3)})")
        } else {
            // Masked mode shows asterisks in the same layout as the real values, so the header
            // keeps its shape.
            viewBinding.blockTop.vTvBirthdaySolar.append(" ****年**月**日 **时")
            viewBinding.blockTop.vTvBirthdayLunar.append(" ****年**月**日 **时")
            viewBinding.blockTop.tvMingGong.append("(**)")
            viewBinding.blockTop.tvXingZuo.append("(**)")
            viewBinding.blockTop.tvShengXiao.append("(**)")
            viewBinding.blockTop.tvTaiYuan.append("(**)")
        }
        viewBinding.blockTop.ivVisible.setImageResource(
            if (isShow) R.drawable.fate_icon_visible else R.drawable.fate_icon_invisible
        )
    }

    /**
     * Builds a new popup on each call, full width (-1) and wrap height (-2). It syncs the
     * adapter's highlight to the current page and drops it below the header block.
     */
    private fun showPopWindow() {
        //设置contentView
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.fate_pop_more_item, null
        )
        popup = PopupWindow(contentView, -1, -2)
        val rvList = contentView?.findViewById<RecyclerView>(R.id.rvList)
        val ivClose = contentView?.findViewById<ImageView>(R.id.ivDropUp)
        ivClose?.setOnClickListener { popup?.dismiss() }
        rvList?.adapter = popAdapter
        popAdapter.resetNotify(tabs)
        // Reads the pager rather than trusting currentTab, so a page reached by swiping is
        // highlighted correctly.
        currentTab = viewBinding.viewPager.currentItem
        popAdapter.setCurrentSelect(tabs[currentTab].type)
        // Each call inflates a new RecyclerView, so the decoration is added only once per list.
        rvList?.addItemDecoration(GridDecoration().setSizeDp(5f, 10f))
        popup?.isOutsideTouchable = true
        popup?.showAsDropDown(viewBinding.blockTop.root)
    }

    override fun initViews() {

        // Falls back to page 0 when there are no arguments.
        currentTab = arguments?.getInt("INDEX", 0) ?: 0
        // Restores the saved visibility (default true); the infoVisible observer below saves every
        // change.
        viewModel.infoVisible.value =
            KeyValueStore.getBoolean("key_fate_info_visible", true)

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is removed both through the resource and by nulling the colour, so tabs show
        // no touch ripple.
        viewBinding.tabLayout.tabRippleColor = null

        // 初始化一级Tab
        tabs.clear()
        tabs.addAll(viewModel.getMoreItem(requireActivity()))


        viewBinding.tabLayout.bindViewPager(viewBinding.viewPager, true, provider = object :
            TabPageProvider<MoreYunShiItem> {
            // Maps each tab's type to its page class; types outside 0 to 7 fall back to the first
            // page.
            override fun createFragment(tabData: MoreYunShiItem, position: Int): Fragment {
                return when (tabData.type) {
                    0 -> {
                        AnalyseMingGeFragment()
                    }
                    1 -> {
                        AnalyseMarriageFragment()
                    }
                    2 -> {
                        AnalyseCaiYunFragment()
                    }
                    3 -> {
                        AnalyseCauseFragment()
                    }
                    4 -> {
                        AnalyseHealthFragment()
                    }
                    5 -> {
                        YunShiDaYunFragment()
                    }
                    6 -> {
                        MingGongExplainFragment()
                    }
                    7 -> {
                        ShiShenExplainFragment()
                    }
                    else -> {
                        AnalyseMingGeFragment()
                    }
                }
            }

            override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
            }

            // Inflates a custom tab view for each position so the title uses FateTabItemBinding's
            // layout.
            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                val tabItemBinding = FateTabItemBinding.inflate(layoutInflater)
                tabItemBinding.tabText = tabs[position].title
                tab.customView = tabItemBinding.root
            }
        }).resetData(tabs)


        // Searches the pager's children for its inner RecyclerView. It turns off the overscroll
        // glow and caches up to 8 off-screen pages so revisited tabs are not rebound. Only the
        // first match is changed.
        for (index in 0 until viewBinding.viewPager.childCount) {
            val view = viewBinding.viewPager.getChildAt(index)
            if (view is RecyclerView) {
                view.overScrollMode = View.OVER_SCROLL_NEVER
                view.setItemViewCacheSize(8)
                break
            }
        }

        // Jumps without animation. The tab scroll is posted so it runs after the tab strip has
        // been laid out.
        viewBinding.viewPager.setCurrentItem(currentTab, false)
        viewBinding.tabLayout.post {
            viewBinding.tabLayout.setScrollPosition(currentTab, 0f, true)
        }
        viewModel.bzBaseInfo.observe(this) { baseInfo ->
            val info = baseInfo?.info
            viewBinding.blockTop.apply {
                vTvName.text = info?.name
                // An unset flag counts as visible.
                val isShow = viewModel.infoVisible.value ?: true
                setUserInfo(info, isShow)
                // Any gender other than the exact string, including null, gets the woman avatar.
                if (info?.gender == "男") {
                    vImageAvatar.setImageResource(R.drawable.base_avatar_man)
                } else {
                    vImageAvatar.setImageResource(R.drawable.base_avatar_woman)
                }
                vTvSolarTerms.text = Html.fromHtml(info?.jieQiDesc ?: "")
                ivVisible.setOnClick {
                    // Safe to force-unwrap because initViews set the value above. The toggle
                    // triggers the infoVisible observer, which saves and redraws.
                    viewModel.infoVisible.value = !viewModel.infoVisible.value!!
                }
                btnSwitch.setOnClick {
                    ModuleRouter.openUserSwitch(launcher)
                }
            }
        }
        // The emitted value is the popup item's type, used as the pager index.
        viewModel.currentAnalysisTab.observe(this) {
            currentTab = it
            viewBinding.viewPager.setCurrentItem(it, false)
        }

        viewBinding.ivDropDown.setOnClick {
            showPopWindow()
        }

        // Also fires once on registration with the restored value, which draws the header before
        // or alongside the bzBaseInfo observer.
        viewModel.infoVisible.observe(this) {
            KeyValueStore.putValue("key_fate_info_visible", it)
            val baseInfo = this.viewModel.bzBaseInfo.value
            val info = baseInfo?.info
            setUserInfo(info, it ?: true)
        }
        // Initial state only; the shunliServiceLive observer below overrides it and always shows
        // the bar.
        viewBinding.llLimitTime.visibility =
            if (VipManager.hasShunliSubscription()) View.VISIBLE else View.GONE
        val model: ServiceModel? = VipManager.shunliServiceLive.value as ServiceModel?
        val ms: Long = (model?.expiredAt ?: 0L) * 1000
        val time =
            ms.calendarFromMillis().formatCalendarDate("yyyy年MM月dd日HH時mm分")
        viewBinding.tvLimit.text = getString(R.string.fate_user_unlock_limit, time)
        // On every emission the bar is shown. Without a subscription it shows the unlock prompt
        // and the open button. With one it shows the expiry time and hides the button.
        VipManager.shunliServiceLive.observe(this) {
            viewBinding.llLimitTime.visibility = View.VISIBLE
            if (!VipManager.hasShunliSubscription()) {
                viewBinding.tvLimit.text = getString(R.string.fate_user_unlock)
                viewBinding.tvXuFei.text = getString(R.string.fate_open)
                viewBinding.tvXuFei.visibility = View.VISIBLE
            } else {
                val expiredAt = VipManager.shunliServiceLive.value as ServiceModel?
                val limitTime = expiredAt?.expiredAt ?: 0L
                val timeText =
                    (limitTime * 1000).calendarFromMillis().formatCalendarDate("yyyy年MM月dd日HH時mm分")
                viewBinding.tvLimit.text = getString(R.string.fate_user_unlock_limit, timeText)
                viewBinding.tvXuFei.visibility = View.GONE
            }
        }
        // Tapping the bar opens the VIP screen in either state.
        viewBinding.llLimitTime.setOnClickListener {
            BaziVIPActivity.start(activity)
        }
    }

    /**
     * The highlight is tracked by item type, not by adapter position.
     */
    class MoreItemAdapter(val onItemSelect: (type: Int) -> Unit) :
        BaseBindingAdapter<MoreYunShiItem, FateAdapterMoreTabItemBinding>() {
        private var currentSelect = 0

        override fun onCreateViewBinding(
            parent: ViewGroup, viewType: Int
        ): FateAdapterMoreTabItemBinding =
            FateAdapterMoreTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun onBindViewHolder(
            holder: RecyclerHolder, binding: FateAdapterMoreTabItemBinding, data: MoreYunShiItem
        ) {
            binding.tabText = data.title
            // isSelected drives the tab text's selector state for the highlighted item.
            binding.tvTab.isSelected = currentSelect == data.type
            binding.root.setOnClickListener {
                // Updates the highlight before calling back, so the grid is correct even though
                // the popup closes right after.
                setCurrentSelect(data.type)
                onItemSelect(data.type)
            }
        }

        fun getCurrentSelect(): Int = currentSelect

        fun setCurrentSelect(type: Int) {
            this.currentSelect = type
            // A full rebind is needed because both the old and the new highlighted rows change.
            notifyDataSetChanged()
        }
    }


}
