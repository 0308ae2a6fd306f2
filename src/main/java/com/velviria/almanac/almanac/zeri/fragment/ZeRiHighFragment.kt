/*
 * Runs a date-picking screen whose selections all live in the activity-scoped ZeRiHighVm: a
 * two-tab row switches the view model between its two type modes, paged type grids, group labels
 * and holiday labels write picks through onPickerClick lambdas and read them back through isPicker
 * lambdas, and birthday LiveData fills the text fields. Each binder redraws its whole adapter
 * after a pick so the old highlight clears. Search accepts only when the picked type's isYi
 * matches the selected tab, then shows a result fragment in a child container. onBackPressed
 * removes that fragment before the back press reaches the host.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriGroupBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHolidayBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriRecordsBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriTypeBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriViewpagerBinding
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighBinding
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.vm.AspectRatioHelper
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.equalsIgnoringSimplified
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.system.FragmentLauncher
import module.router.ModuleRouter

class ZeRiHighFragment : BaseBindingFragment<AlmanacFragmentZeriHighBinding>() {
    /**
     * Scoped to the host activity, so picks and calendars are shared with other fragments of that
     * activity and survive this fragment being recreated.
     */
    private val highZeRiVm by activityViewModels<ZeRiHighVm>()

    /**
     * Read lazily on first use; the observer below relies on it having at least 14 entries.
     */
    private val yijiLabels by lazy { ToastUtils.getStringArray(R.array.almanac_yiji_list) }

    init {
        // Registered in the init block so the observer is in place before the lifecycle reaches
        // CREATED.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // 在onCreate时提前创建launcher
                recordLauncher
            }
        })
    }

    /**
     * The delegate is assigned after the init block in declaration order; the observer still works
     * because its callback runs only after construction has finished.
     */
    private val recordLauncher by lazy { FragmentLauncher(this) }

    override fun initViews() {
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Position 0 is the first tab added below. The listener is attached before any tab is
            // added, so TabLayout's automatic selection of the first added tab also triggers this
            // callback at startup.
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewBinding.blockFilters.visibility = if (tab.position == 0) View.VISIBLE else View.GONE
                highZeRiVm.onYiJiTabChange(tab.position == 0)
            }
        })

        listOf(ToastUtils.getString(R.string.almanac_zeri_title_yi), ToastUtils.getString(R.string.almanac_zeri_title_ji)).forEach {
            viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().also { tab ->
                tab.text = it
            })
        }

        // Reaches the RecyclerView inside ViewPager2 and makes its view cache large enough that
        // page views stay cached instead of being recycled.
        viewBinding.viewpager.children.firstOrNull { it is RecyclerView }?.let {
            val rv = (it as RecyclerView)
            rv.overScrollMode = View.OVER_SCROLL_NEVER
            rv.setItemViewCacheSize(Short.MAX_VALUE.toInt())
        }
        viewBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Rebinds the page that comes into view. The page binder then refreshes its inner
            // list, so a pick made on another page shows up here.
            override fun onPageSelected(position: Int) {
                viewBinding.viewpager.adapter?.notifyItemChanged(position)
            }
        })
        // Flexbox wraps holiday labels onto several rows and spreads each row's labels across the
        // full width.
        viewBinding.rvHolidayOptions.layoutManager = FlexboxLayoutManager(context)
            .apply { justifyContent = JustifyContent.SPACE_BETWEEN }

        viewBinding.btnSearch.setOnClick {
            val selectYi = highZeRiVm.zeriTypeObserver.value?.isYi
            // Example: the user picks a yi type (isYi true, so the expected tab is 0) and then
            // switches to tab 1; 1 != 0, so the toast asking for a type is shown. A null value
            // means nothing is picked yet and gets the same toast.
            if (selectYi == null || viewBinding.tabLayout.selectedTabPosition != if (selectYi) 0 else 1) {
                ToastUtils.showToast("请选择择日类型")
                return@setOnClick
            }
            attachFragment()
        }

        viewBinding.blockVip.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }

        // Compares both the name and the shownName of the picked type, so either form of the 14th
        // label shows the marriage block. Any other type hides it.
        highZeRiVm.zeriTypeObserver.observe(this) { zeriType ->
            // 选中第14项宜忌时显示
            if (yijiLabels[13].equalsIgnoringSimplified(zeriType?.name) ||
                yijiLabels[13].equalsIgnoringSimplified(zeriType?.shownName)
            ) {
                viewBinding.blockMarry.isVisible = true
            } else {
                viewBinding.blockMarry.isVisible = false
            }
        }
        highZeRiVm.maleCalendar.observe(this) {
            viewBinding.tvMaleBirthday.text = it.formatCalendar("yyyy年MM月dd日")
            // The boolean selects the male side; the female observer passes false.
            viewBinding.tvMaleBaZi.text = highZeRiVm.getBaZiText(it, true)
        }
        highZeRiVm.femaleCalendar.observe(this) {
            viewBinding.tvFemaleBirthday.text = it.formatCalendar("yyyy年MM月dd日")
            viewBinding.tvFemaleBaZi.text = highZeRiVm.getBaZiText(it, false)
        }
    }

    /**
     * Returns true only when a result fragment was found under its tag and removed, so the caller
     * can consume the back press. It returns false when no result is showing.
     */
    fun onBackPressed(): Boolean {
        childFragmentManager.findFragmentByTag(ZeRiHighResultFragment::class.qualifiedName)?.also {
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            return true
        }
        return false
    }

    /**
     * Reuses an existing result fragment found by tag, or creates one. The commit is synchronous,
     * so a later lookup by the same tag in onBackPressed finds it right away.
     */
    private fun attachFragment() {
        val fragment = childFragmentManager.findFragmentByTag(ZeRiHighResultFragment::class.qualifiedName)
            ?: ZeRiHighResultFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.resultParent, fragment, ZeRiHighResultFragment::class.qualifiedName)
            .commitNowAllowingStateLoss()
    }

    override fun initBinding(binding: AlmanacFragmentZeriHighBinding) {
        viewBinding.also {
            // Group labels are ZeriTabInfo items drawn by the view model's binder.
            it.groupAdapter = BaseMultiTypeAdapter().apply {
                register(ZeriTabInfo::class.java, highZeRiVm.groupBinder)
            }
            // One adapter is both the binding's zeriAdapter and the pager's adapter. Each page is
            // a List, and type erasure means any List item is routed to zeriTypeBinder.
            val zeriAdapter = BaseMultiTypeAdapter().apply {
                register(List::class.java, highZeRiVm.zeriTypeBinder)
            }
            it.zeriAdapter = zeriAdapter
            it.viewpager.adapter = zeriAdapter
            // Adds one dot per page; making the tab views unclickable leaves the dots as position
            // markers only.
            TabLayoutMediator(it.tabIndicator, it.viewpager) { tab, _ ->
                tab.setIcon(R.drawable.almanac_zeri_indicator_dot)
                tab.view.isClickable = false
            }.attach()
            it.holidayAdapter = BaseMultiTypeAdapter().apply {
                register(AspectRatioHelper::class.java, highZeRiVm.holidayBinder)
            }
            it.recordsAdapter = BaseMultiTypeAdapter().apply {
                register(RecordModel::class.java, ZeRiRecordBinder())
                // A String item draws the add entry. Tapping it asks the view model to open the
                // record picker through the launcher created at onCreate.
                register(String::class.java, ZeRiRecordAddBinder { highZeRiVm.showRecordPicker(recordLauncher) })
            }
            it.vm = highZeRiVm
        }
    }

    /**
     * Draws a group label as selected when isPicker says so.
     */
    class ZeRiGroupBinder(
        private val isPicker: (ZeriTabInfo) -> Boolean, private val onPickerClick: (ZeriTabInfo) -> Unit
    ) : ItemBinder<ZeriTabInfo, AlmanacBinderZeriGroupBinding>() {
        override fun bindData(
            binding: AlmanacBinderZeriGroupBinding,
            data: ZeriTabInfo,
            holder: RecyclerHolder
        ) {
            binding.tvLabel.isSelected = isPicker(data)
            binding.tvLabel.text = data.name
            binding.tvLabel.setOnClick {
                // A tap on the label that is already selected does nothing. Otherwise the pick is
                // reported and every item is redrawn so the previous selection loses its
                // highlight.
                if (!binding.tvLabel.isSelected) {
                    onPickerClick(data)
                    // 刷新全部
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriGroupBinding {
            return AlmanacBinderZeriGroupBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Each page holder builds its inner adapter once in createBinding; bindData only swaps in the
     * page's list and redraws it.
     */
    class ZeRiViewpagerBinder(
        private val isPicker: (ZeriType) -> Boolean, private val onPickerClick: (ZeriType) -> Unit
    ) : ItemBinder<List<ZeriType>, AlmanacBinderZeriViewpagerBinding>() {
        override fun bindData(
            binding: AlmanacBinderZeriViewpagerBinding,
            data: List<ZeriType>,
            holder: RecyclerHolder
        ) {
            binding.itemList = data
            binding.adapter?.notifyItemRangeChanged(0, data.size)
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriViewpagerBinding {
            val binding =
                AlmanacBinderZeriViewpagerBinding.inflate(inflater, parent, false)
            binding.adapter = BaseMultiTypeAdapter().apply {
                register(ZeriType::class.java, ZeRiTypeBinder(isPicker, onPickerClick))
            }
            return binding
        }
    }

    private class ZeRiTypeBinder(
        private val isPicker: (ZeriType) -> Boolean, private val onPickerClick: (ZeriType) -> Unit
    ) : ItemBinder<ZeriType, AlmanacBinderZeriTypeBinding>() {

        override fun bindData(
            binding: AlmanacBinderZeriTypeBinding,
            data: ZeriType,
            holder: RecyclerHolder
        ) {
            // The background and text color follow the type's isYi flag, so yi and ji types differ
            // even within a mixed list.
            if (data.isYi) {
                binding.tvLabel.setBackgroundResource(R.drawable.almanac_zeri_type_bg_yi)
                binding.tvLabel.setTextColor(ToastUtils.getColor(R.drawable.base_color_e04f4c_ffffff))
            } else {
                binding.tvLabel.setBackgroundResource(R.drawable.almanac_zeri_type_bg_ji)
                binding.tvLabel.setTextColor(ToastUtils.getColor(R.drawable.base_color_01832b_ffffff))
            }
            binding.tvLabel.isSelected = isPicker(data)
            binding.tvLabel.text = data.name
            binding.tvLabel.setOnClick {
                // Here it is the clicked tvLabel, so an already selected type is ignored just as
                // in the group binder.
                if (!it.isSelected) {
                    onPickerClick(data)
                    // 刷新全部
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriTypeBinding {
            return AlmanacBinderZeriTypeBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Unlike the group and type binders, a click calls onPickerClick even when the label is
     * already selected, so any deselecting is left to the callback.
     */
    class ZeRiHolidayBinder(
        private val isPicker: (AspectRatioHelper) -> Boolean,
        private val onPickerClick: (AspectRatioHelper) -> Unit
    ) : ItemBinder<AspectRatioHelper, AlmanacBinderZeriHolidayBinding>() {

        override fun bindData(
            binding: AlmanacBinderZeriHolidayBinding,
            data: AspectRatioHelper,
            holder: RecyclerHolder
        ) {
            binding.tvLabel.isSelected = isPicker(data)
            binding.tvLabel.text = data.label
            binding.tvLabel.setOnClick {
                onPickerClick(data)
                // 刷新全部
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriHolidayBinding {
            return AlmanacBinderZeriHolidayBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Shows a record's name with a male or female avatar chosen from isMale.
     */
    inner class ZeRiRecordBinder : ItemBinder<RecordModel, AlmanacBinderZeriRecordsBinding>() {
        override fun bindData(
            binding: AlmanacBinderZeriRecordsBinding,
            data: RecordModel,
            holder: RecyclerHolder
        ) {
            binding.tvName.text = data.name
            if (data.isMale) {
                binding.ivAvatar.setImageResource(R.drawable.base_avatar_man)
            } else {
                binding.ivAvatar.setImageResource(R.drawable.base_avatar_woman)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriRecordsBinding {
            return AlmanacBinderZeriRecordsBinding.inflate(inflater, parent, false)
        }

    }

    /**
     * Reuses the record row layout for the trailing add entry. The String item's value is never
     * read; only the click matters.
     */
    inner class ZeRiRecordAddBinder(
        private val showPicker: () -> Unit,
    ) :
        ItemBinder<String, AlmanacBinderZeriRecordsBinding>() {

        override fun bindData(
            binding: AlmanacBinderZeriRecordsBinding,
            data: String,
            holder: RecyclerHolder
        ) {
            binding.root.setOnClick {
                showPicker()
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriRecordsBinding {
            val binding = AlmanacBinderZeriRecordsBinding.inflate(inflater, parent, false)
            // The grey text is set once when the row is created, which sets the add entry apart
            // from the record rows.
            binding.tvName.setTextColor(Color.parseColor("#999999"))
            return binding
        }

    }
}
