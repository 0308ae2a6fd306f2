/*
 * Shows the detail page for one solar term. The page is a list whose rows are details, expandable
 * cards and a health guide grid. start packs the term ID, a date and a path into the intent.
 * initBinding unpacks them, registers one binder per row data class and wires the title bar and
 * retry view. loadData then asks TermsDetailsVm for details, health data and page data. When no ID
 * is given, the date's almanac data is computed first and bindJieQi turns it into a term index and
 * mapId. Health icon taps go from the nested image binder up to viewModel.onHealthClick.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import calendar.CalendarUtils
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SolarTermsCards
import com.velviria.almanac.almanac.bean.SolarTermsDetails
import com.velviria.almanac.almanac.bean.SolarTermsHealthCategory
import com.velviria.almanac.almanac.bean.SolarTermsHealthData
import com.velviria.almanac.almanac.databinding.AlmanacActivitySolarTermsDetailsBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsCardBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsDetailsBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthChildBinding
import com.velviria.almanac.almanac.vm.TermsDetailsVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.getActivity
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import java.util.Calendar
import oms.mmc.fast.multitype.RAdapter

/**
 * 描 述: 节气二级详情页.
 */
class SolarTermsDetailsActivity : BindingBaseUI<AlmanacActivitySolarTermsDetailsBinding>() {



    /**
     * Scoped to this activity by viewModels(), so the layout's vm variable and every loadData
     * call, retries included, use the same instance.
     */
    private val viewModel: TermsDetailsVm by viewModels()
    private val pageConfig by lazy { getDefaultPageConfig() }
    /**
     * Assigned only in loadData when no term ID was passed, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAlmanacData: AlmanacData
    /**
     * Filled by bindJieQi from the alc_jieqi_id array and stays null when an ID arrives in the
     * intent.
     */
    private var mapId: String? = null

    companion object {
        /**
         * 入口
         * [id] 节气ID
         * [date] 默认日期
         * [path] 路径
         */
        fun start(context: Context, id: String?, date: Long, path: String?) {
            // The keys ID, DATE and Path must match the ones initBinding reads back.
            val intent = Intent(context, SolarTermsDetailsActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra("DATE", date)
            intent.putExtra("Path", path)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: AlmanacActivitySolarTermsDetailsBinding) {
        val id = intent.getStringExtra("ID")
        // A missing DATE extra falls back to the current time.
        val date = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)
        val path = intent.getStringExtra("Path")
        binding.vm = viewModel

        // Each binder is keyed by its data class, so whatever row objects the view model emits of
        // these three types are routed to the matching layout.
        val adapter = createBlockAdapter(this, RAdapter(), pageConfig).apply {
            register(SolarTermsDetails::class, SolarTermsDetailsBinder())
            register(SolarTermsCards::class, SolarTermsCardsBinder())
            // The activity is captured here as the context for onHealthClick, so the nested
            // binders only pass the tapped category.
            register(SolarTermsHealthData::class, SolarTermsHealthDataBinder({
                viewModel.onHealthClick(this@SolarTermsDetailsActivity, it)
            }))
        }
        binding.adapter = adapter
        binding.itemDecoration = LinearDecoration().setBorder(0f, 15f, 0f, 15f).setSizeDp(10f)
        binding.titleBar.setLeftIconClick { onBackPressed() }
        // Retry reloads with the same ID, date and path as the first load.
        binding.stateView.setOnRetryClickListener { loadData(id, date, path) }
        binding.ivPictureBg.setColorFilter(Color.parseColor("#33000000"))
        loadData(id, date, path)
    }

    /**
     * With a null id the term is first derived from the date. The three view model loads then run
     * in this fixed order whatever the id.
     */
    private fun loadData(id: String?, date: Long, path: String? = null) {
        if (id == null) {
            val calendar = Calendar.getInstance().apply { timeInMillis = date }
            mAlmanacData = AlmanacCalculator.getFullData(getActivity(), calendar, false)
            bindJieQi(mAlmanacData)
        }
        viewModel.loadTermsDetails(id ?: mapId)
        viewModel.loadHealthData(date, path)
        viewModel.loadPageData()
    }

    /**
     * 构建节气ID
     *
     */
    private fun bindJieQi(almanacData: AlmanacData) {
        val solar = almanacData.solar
        val solarTerm = almanacData.jieInMonth
        val nextTerm = almanacData.qiInMonth
        // Calendar.MONTH is zero-based and each month maps to two slots of a 24-entry table, so a
        // day in March (2) gives index 3 before that month's jie, 4 between jie and qi, and 5 from
        // the qi on.
        val jqIndexInt = when {
            CalendarUtils.compareDay(solar, solarTerm) < 0 -> {//上一个节气
                // January (0) gives -1 here, so it wraps to 23, the last entry, and looks in the
                // previous year.
                var jq_index = solar.get(Calendar.MONTH) * 2 - 1
                if (jq_index == -1) {
                    jq_index = 23
                    Lunar.getSolarTermCalendar(solar[Calendar.YEAR] - 1, jq_index)
                } else {
                    Lunar.getSolarTermCalendar(solar[Calendar.YEAR], jq_index)
                }
                jq_index
            }

            // A negative compareDay result means the date falls after the month's jie but before
            // its qi, so the index comes from the jie's own month.
            CalendarUtils.compareDay(solar, nextTerm) < 0 -> {//这个月有两个节气 下一个节气
                solarTerm.get(Calendar.MONTH) * 2
            }

            else -> {//下一个节气
                var jq_index = solar.get(Calendar.MONTH) * 2 + 1
                if (jq_index == 24) {
                    jq_index = 0
                    Lunar.getSolarTermCalendar(solar[Calendar.YEAR] + 1, jq_index)
                } else {
                    Lunar.getSolarTermCalendar(solar[Calendar.YEAR], jq_index)
                }
                // The returned index is recomputed from the month rather than taken from jq_index;
                // for December (11) it is 23.
                solar.get(Calendar.MONTH) * 2 + 1
            }
        }
        // The string array must hold at least 24 entries, because indexes 0 to 23 can reach this
        // line.
        mapId = ResourceUtils.getStringArray(R.array.alc_jieqi_id)[jqIndexInt]
    }


    /**
     * 详情
     */
    private class SolarTermsDetailsBinder :
        ItemBinder<SolarTermsDetails, AlmanacItemSolarTermsDetailsBinding>() {
        override fun bindItem(
            binding: AlmanacItemSolarTermsDetailsBinding,
            data: SolarTermsDetails,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemSolarTermsDetailsBinding {
            return AlmanacItemSolarTermsDetailsBinding.inflate(inflater, parent, false)
        }

    }

    /**
     * 节气卡片，可展开收起
     */
    private class SolarTermsCardsBinder : ItemBinder<SolarTermsCards, AlmanacItemSolarTermsCardBinding>() {

        override fun bindItem(
            binding: AlmanacItemSolarTermsCardBinding,
            data: SolarTermsCards,
            holder: RecyclerHolder
        ) {
            // Recycled views keep tvMore GONE once hidden here. Otherwise its visibility is left
            // to the expandable listener set in createBinding.
            binding.tvTags.changeEnable = data.isChangeEnable
            if (!data.isChangeEnable) {//不能收缩 即隐藏收缩按钮
                binding.tvMore.visibility = View.GONE
            }
            binding.data = data
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemSolarTermsCardBinding {
            val binding = AlmanacItemSolarTermsCardBinding.inflate(inflater, parent, false)
            // The more button is shown only when the full text needs more lines than the collapsed
            // limit. Its label and selected state follow whether the text is currently collapsed.
            binding.tvTags.setExpandableListener { originalDisplayLines, originalMaxLines, collapsedEnable ->
                binding.tvMore.visibility =
                    if (originalDisplayLines > originalMaxLines) View.VISIBLE else View.GONE
                binding.tvMore.isSelected= collapsedEnable
                binding.tvMore.text = if (collapsedEnable) "展示全部" else "收起内容"
            }
            binding.tvMore.setOnClick {
                // Collapse state is flipped from the current collapsedEnable, and the listener
                // above then refreshes the button label.
                binding.tvTags.collapsed = !binding.tvTags.collapsedEnable
            }
            return binding
        }

    }

    /**
     * 健康指南
     */
    private class SolarTermsHealthDataBinder(private val onHealthClick: (SolarTermsHealthCategory) -> Unit) :
        ItemBinder<SolarTermsHealthData, AlmanacItemSolarTermsHealthBinding>() {
        override fun bindItem(
            binding: AlmanacItemSolarTermsHealthBinding,
            data: SolarTermsHealthData,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemSolarTermsHealthBinding {
            val binding = AlmanacItemSolarTermsHealthBinding.inflate(inflater, parent, false)
            // The nested adapter and its registration are made once per inflated row, not per
            // bind, and hand the click callback down to the image binder.
            binding.adapter = RAdapter().apply {
                register(SolarTermsHealthCategory::class,
                    SolarTermsHealthImageBinder(onHealthClick))
            }
            return binding
        }
    }

    /**
     * 健康指南 图片
     */
    private class SolarTermsHealthImageBinder(val onHealthClick: (SolarTermsHealthCategory) -> Unit) :
        ItemBinder<SolarTermsHealthCategory, AlmanacItemSolarTermsHealthChildBinding>() {
        override fun bindItem(
            binding: AlmanacItemSolarTermsHealthChildBinding,
            data: SolarTermsHealthCategory,
            holder: RecyclerHolder
        ) {
            // icon is converted to an Int and used as a drawable resource id. A null icon binds a
            // null drawable.
            binding.data = data.icon?.let { ResourceUtils.getDrawable(it.toInt()) }
            // The listener is reset on every bind so that a recycled row reports its current
            // category, not an earlier one.
            binding.root.setOnClick { onHealthClick.invoke(data) }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemSolarTermsHealthChildBinding {
            return AlmanacItemSolarTermsHealthChildBinding.inflate(inflater, parent, false)
        }
    }

}
