/*
 * Shows a chosen date's FeiXing data as a list of server-configured page blocks. The launching
 * intent supplies a date, which goes to FeiXingViewModel, and the view model then loads the
 * explanation and page data. A RAdapter built by createBlockAdapter renders every item:
 * FeiXingData goes to one of two binders depending on its mode, Explain goes to AboutBinder, and
 * blocks whose extend JSON asks for the chart layout go to ChartBinder. Clicks on block items pass
 * through pageConfig, which handles picture-preview actions itself. Broadcasts for payment, mode
 * and settings reload or refresh the view model.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.Explain
import com.velviria.almanac.almanac.databinding.AlmanacActivityFeixingBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemFeixingBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemFeixingVipBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemPictureBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemFeixingAboutBinding
import com.velviria.almanac.almanac.vm.FeiXingViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ActionContent
import com.velviria.almanac.base.bean.FeiXingData
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.block.BaseBinderBlockContentRatioImg
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.JiuGongView

import display.DisplayUtils
import app.json.AdJsonHolder
import service.ServiceLocator

import java.util.Calendar

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

import org.json.JSONObject

class FeiXingActivity : BindingBaseUI<AlmanacActivityFeixingBinding>() {

    /**
     * Activity-scoped view model shared by the title bar, the broadcast handlers and the layout
     * binding.
     */
    private val viewModel: FeiXingViewModel by viewModels()

    /**
     * Built lazily so the click handler can refer to this activity. The handler's boolean result
     * is true only when it opened the picture preview and false for every other click.
     */
    private val pageConfig: BCPageConfig by lazy {
        getDefaultPageConfig { block, index, model ->
            if (model != null && model.contentType == "model") {
                val content = model.content
                // Malformed content is treated as having no action
                val actionContent: ActionContent? = if (content != null) {
                    if (content.isNotEmpty()) {
                        try {
                            Gson().fromJson<ActionContent>(content, object : TypeToken<ActionContent>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Collects the image of every ad in the block in list order so that the clicked
                // index lines up with the preview. A missing image becomes an empty string so
                // later positions do not shift; with three ads, clicking the second opens the
                // preview at index 1.
                if (actionContent?.modulename == "picture_preview") {
                    val models = ArrayList<String>()
                    for (item in block.adList ?: emptyList()) {
                        models.add(item.img ?: "")
                    }
                    PreviewUI.start(this@FeiXingActivity, null, models, index)
                    return@getDefaultPageConfig true
                }
            }
            false
        }
    }

    companion object {
        /**
         * Passes the date in milliseconds under the "DATE" extra. Android needs
         * FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context, such as
         * the application or a service.
         */
        fun start(context: Context, date: Long) {
            val intent = Intent(context, FeiXingActivity::class.java)
            intent.putExtra("DATE", date)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Both loads run in the view model against whatever date it currently holds.
     */
    private fun loadData() {
        viewModel.loadExplain()
        viewModel.loadPageData()
    }

    override fun initViews() {
        // Falls back to the current moment when the caller gave no date.
        val millis = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)

        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setTitleClick {
            viewModel.showDatePickerDialog(this)
        }
        viewBinding.titleBar.setRightMenuClick {
            ServiceLocator.getInstance()?.getQiFuService()?.openLampPage(it.context)
        }
        // Adds a black-tinted indicator to the title text because tapping the title opens the date
        // picker.
        viewBinding.titleBar.fullBinding.titleText.let {
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.base_title_text_indicator, 0)
            TextViewCompat.setCompoundDrawableTintList(
                it,
                ColorStateList.valueOf(ResourceUtils.getColor(R.color.alc_base_black))
            )
        }

        // The title follows the view model's current day, so dates chosen later in the picker
        // update it too.
        viewModel.almanacData.observe(this) {
            viewBinding.titleBar.setBarTitle(it.solar.formatCalendarDate("yyyy年MM月dd日"))
        }
        // Sets the starting date in the view model before any data is loaded.
        viewModel.onCalendarPicker(millis)

        // 注册广播
        BroadcastManager.instance.apply {
            // 支付成功，则刷新数据
            registerPayBroadcast(this@FeiXingActivity) {
                // Only payments for the "vip" module change the page content, so other payments
                // are ignored.
                if (it.payModule?.name == "vip") {
                    viewModel.loadPageData()
                }
            }
            // 模式广播
            registerFeiXingModeBroadcast(this@FeiXingActivity) {
                // A mode change goes to the view model, and a settings change only refreshes the
                // existing items without a reload.
                viewModel.onModeChange(it)
            }
            // 设置广播
            registerFeiXingSettingBroadcast(this@FeiXingActivity) { _, _ ->
                viewModel.updateItems()
            }
        }

        // Runs last, after the date is set and the broadcasts are registered.
        loadData()
    }

    override fun initBinding(binding: AlmanacActivityFeixingBinding) {
        binding.vm = viewModel

        // The first lambda adds ChartBinder to the adapter's binder list. The second picks a
        // binder class for an ad block, or returns null to leave the choice to createBlockAdapter.
        val adapter = createBlockAdapter(this, RAdapter(), pageConfig, { _, list ->
            list.add(ChartBinder())
        }, { adBlock ->
            if (adBlock.json == null) {
                // Creates the holder so the parsed extend JSON can be cached on the block. The
                // check before setJsonObject then parses the string only the first time.
                adBlock.json = AdJsonHolder()
            }
            val json = adBlock.json
            // The custom layout is read from the block's extend JSON
            val layout: String? = if (json != null) {
                val extend = adBlock.extend
                if (!TextUtils.isEmpty(extend)) {
                    try {
                        if (json.jsonObject == null) {
                            json.jsonObject = JSONObject(extend!!)
                        }
                        json.jsonObject?.optString("customize_layout")
                    } catch (e: Exception) {
                        e.message
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // For example, an extend of {"customize_layout":"feixing_chart_image"} selects
            // ChartBinder. An empty extend, a parse error or any other layout gives null.
            if (layout == "feixing_chart_image") ChartBinder::class else null
        })

        // 非VIP样式和专业版的样式处理
        adapter.apply {
            // One FeiXingData class maps to two binders. The linker picks the binder per item from
            // its mode each time the item is bound.
            register(FeiXingData::class)
                .to(FeiXingBinder(), FeiXingVipBinder())
                .withKotlinClassLinker { _, item ->
                    when (item.mode) {
                        // IndependentMode uses the four-grid layout, and every other mode uses the
                        // single 3x3 text grid.
                        FeiXingMode.IndependentMode -> {
                            FeiXingVipBinder::class
                        }
                        else -> {
                            FeiXingBinder::class
                        }
                    }
                }
            // Explanation items show as the expandable about card.
            register(Explain::class.java, AboutBinder())
        }
        binding.adapter = adapter
    }

    /**
     * Fills four JiuGongView grids with the year, month, day and hour data of one FeiXingData.
     */
    inner class FeiXingVipBinder : ItemBinder<FeiXingData, AlmanacFeixingItemFeixingVipBinding>() {

        /**
         * Styling is applied once, when the binding is created, so rebinding only swaps the data.
         */
        private fun configureGong(gong: JiuGongView) {
            gong.setBorderSize(DisplayUtils.dp2px(1f).toFloat())
            gong.setRoundSize(DisplayUtils.dp2px(5f).toFloat())
            gong.setTextSize(ResourceUtils.getDimension(R.dimen.sp15).toInt())
            gong.setBorderColor(ResourceUtils.getColor(R.color.almanac_color_d2af8d))
        }

        override fun bindItem(
            binding: AlmanacFeixingItemFeixingVipBinding,
            item: FeiXingData,
            holder: RecyclerHolder
        ) {
            binding.gongYear.setData(item.jiuGongYear)
            binding.gongMonth.setData(item.jiuGongMonth)
            binding.gongDay.setData(item.jiuGongDay)
            binding.gongHour.setData(item.jiuGongHour)
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemFeixingVipBinding {
            val binding = AlmanacFeixingItemFeixingVipBinding.inflate(inflater, parent, false)

            configureGong(binding.gongYear)
            configureGong(binding.gongMonth)
            configureGong(binding.gongDay)
            configureGong(binding.gongHour)

            return binding
        }
    }

    class AboutBinder : ItemBinder<Explain, AlmanacItemFeixingAboutBinding>() {

        /**
         * The more toggle shows only when the first value is greater than maxLine. For example, 5
         * against 3 shows it and 3 against 3 hides it. The label and the selected state follow the
         * collapsed flag.
         */
        private fun updateMoreText(binding: AlmanacItemFeixingAboutBinding, visibility: Int, maxLine: Int, isCollapsed: Boolean) {
            binding.tvMore.visibility = if (visibility > maxLine) View.VISIBLE else View.GONE
            binding.tvMore.isSelected = isCollapsed
            binding.tvMore.text = if (isCollapsed) {
                "展示全部 >"
            } else {
                "收起內容 >"
            }
        }

        override fun bindItem(
            binding: AlmanacItemFeixingAboutBinding,
            item: Explain,
            holder: RecyclerHolder
        ) {
            binding.data = item
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemFeixingAboutBinding {
            val binding = AlmanacItemFeixingAboutBinding.inflate(inflater, parent, false)
            // The listener is attached once per created binding and captures that binding, so it
            // always updates its own toggle.
            binding.tvTags.setExpandableListener { visibility, maxLine, isCollapsed ->
                updateMoreText(binding, visibility, maxLine, isCollapsed)
            }
            binding.tvMore.setOnClick {
                with(binding) {
                    // Passes the inverse of the tags view's collapsedEnable, switching between the
                    // collapsed and full text.
                    tvTags.setCollapsed(!tvTags.collapsedEnable)
                }
            }

            return binding
        }
    }

    /**
     * Fills a 3x3 grid of year, month and day text views that are looked up by resource names
     * built at bind time, then sets three description lines.
     */
    inner class FeiXingBinder : ItemBinder<FeiXingData, AlmanacFeixingItemFeixingBinding>() {

        private fun getDesArray(): Array<String> {
            return desArray
        }

        /**
         * The two string arrays are read from resources on first use and reused afterwards.
         */
        @get:JvmName("desArrayValue")
        private val desArray: Array<String> by lazy {
            ResourceUtils.getStringArray(
                R.array.alc_data_feixing_desc
            )
        }

        private fun getNumberStrings(): Array<String> {
            return numberStrings
        }

        @get:JvmName("numberStringsValue")
        private val numberStrings: Array<String> by lazy {
            ResourceUtils.getStringArray(
                R.array.alc_card_number_string
            )
        }
        /**
         * The first number is the cell index from 0 to 8, and the second is 0 for year, 1 for
         * month or 2 for day.
         */
        private val format = "alc_card_feixing_item_%d_%d"

        override fun bindItem(
            binding: AlmanacFeixingItemFeixingBinding,
            item: FeiXingData,
            holder: RecyclerHolder
        ) {
            val context = Utils.getApplication()

            val master: View = binding.root
            var i = 0
            while (i < 3) {
                var j = 0
                while (j < 3) {
                    // Cells are numbered row by row. For example, i=1 and j=2 give index 5, which
                    // resolves to alc_card_feixing_item_5_0, _5_1 and _5_2.
                    val index = i * 3 + j
                    val yearId = ResourceUtils.getId(context, String.format(format, index, 0))
                    val monthId = ResourceUtils.getId(context, String.format(format, index, 1))
                    val dayId = ResourceUtils.getId(
                        context,
                        String.format(format, index, 2)
                    )
                    val tvYear = master.findViewById<TextView>(yearId)
                    val tvMonth = master.findViewById<TextView>(monthId)
                    val tvDay = master.findViewById<TextView>(dayId)
                    tvYear.textSize = 12f
                    tvMonth.textSize = 12f
                    tvDay.textSize = 13f
                    tvYear.text = item.jiuGongYear?.get(index).toString()
                    tvMonth.text = item.jiuGongMonth?.get(index).toString()

                    // The day value is not shown directly but used as a position in numberStrings.
                    // A null day list maps to entry 0.
                    tvDay.text = getNumberStrings()[item.jiuGongDay?.get(index) ?: 0]
                    j++
                }
                i++
            }

            // The first three entries of ymdhIndex choose the year, month and day descriptions
            // from desArray.
            binding.tvYear.text = getDesArray()[item.ymdhIndex[0]]
            binding.tvMonth.text = getDesArray()[item.ymdhIndex[1]]
            binding.tvDay.text = getDesArray()[item.ymdhIndex[2]]
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemFeixingBinding {
            return AlmanacFeixingItemFeixingBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Renders a chart block as a nested list of ratio images and sends child clicks to the page's
     * shared click handler.
     */
    inner class ChartBinder : ItemBinder<AdBlockModel, AlmanacFeixingItemPictureBinding>() {
        override fun bindItem(
            binding: AlmanacFeixingItemPictureBinding,
            item: AdBlockModel,
            holder: RecyclerHolder
        ) {

            // Recycled views keep their decoration, so the existing one is reused instead of a new
            // one being added on each bind, which would stack the spacing.
            val decoration = if (binding.rvImage.itemDecorationCount > 0) {
                binding.rvImage.getItemDecorationAt(0) as LinearDecoration
            } else {
                LinearDecoration().also {
                    binding.rvImage.addItemDecoration(it)
                }
            }
            // Spacing between images comes from the block's own vertical margin.
            decoration.sizeDp = item.blockVerticalMargin

            // Child clicks go to pageConfig's listener, so a picture-preview action in a chart
            // image opens the preview the same way as in other blocks.
            binding.data = item
            // 子项
            binding.adapter?.setOnChildItemClick { index, content ->
                pageConfig.itemClickListener?.onItemClick(item, index, content as AdContentModel)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemPictureBinding {
            // Each chart row owns a separate adapter that renders AdContentModel entries as ratio
            // images.
            val binding = AlmanacFeixingItemPictureBinding.inflate(inflater, parent, false)
            val adapter = BaseMultiTypeAdapter()
            adapter.register(
                AdContentModel::class.java,
                BaseBinderBlockContentRatioImg()
            )
            binding.adapter = adapter
            return binding
        }
    }

}
