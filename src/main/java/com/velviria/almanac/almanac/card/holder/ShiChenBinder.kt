/*
 * Renders the almanac card for the current two-hour period (时辰), with directions, temperature and
 * folklore entries. onCreateViewHolder inflates the card once, sets up the 12-column period grid
 * and the 2-column folklore grid, and attaches the listeners that don't depend on the item.
 * onBindViewHolder fills the card from the item, or from today's computed almanac data, and
 * selects the period for the current hour. It also starts a weather request and attaches the
 * listeners that capture the item's data. Most label taps log an analytics event and then fire the
 * root's own click, so they share the root's route.
 */
package com.velviria.almanac.almanac.card.holder

import callback.WeatherListener
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.sizing.FloatHolder
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardShichenBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardShichenChildBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardShichenFolkloreBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.bean.folklore.Folklore
import com.velviria.almanac.base.bean.folklore.FolkloreData
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import weather.WeatherHelper
import http.HttpError
import analytics.Analytics
import module.router.ActionRouter
import module.router.ModuleRouter
import java.util.Calendar

class ShiChenBinder : ItemViewBinder<ShiChenBinder.Item, RecyclerHolder>() {
    /**
     * 上次的曝光时间
     */
    private var lastAttachTime = 0L

    /**
     * Every direction label and the compass link lead here and open the day page for the almanac's
     * solar date.
     */
    private fun openSolarPage(binding: AlmanacItemCardShichenBinding, data: AlmanacData, label: String) {
        val context = binding.root.context
        ModuleRouter.openToday(context, data.solar)
    }

    /**
     * 点击 喜神方位
     */
    private fun onLabelXiClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "喜位")
    }

    /**
     * 点击 财神方位
     */
    private fun onLabelCaiClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "财位")
    }

    /**
     * 点击 生位
     */
    private fun onLabelShengClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "生位")
    }

    /**
     * 点击 贵神方位
     */
    private fun onLabelGuiClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "贵位")
    }

    /**
     * 更多罗盘信息
     */
    private fun onMoreLuoPanClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "更多罗盘")
    }

    /**
     * Logs an event whose name ends with the label, then triggers v's click listener. Every caller
     * passes binding.root, so the tap runs the root listener set in onBindViewHolder and routes to
     * the auspicious-time module.
     */
    private fun trackAndClick(binding: AlmanacItemCardShichenBinding, label: String, v: View) {
        Analytics.trackEvent(binding.root.context, "V213_huangli_everyhour_$label", label)

        v.callOnClick()
    }

    /**
     * Turns a finished touch on the period grid into a click on the grid, so the grid's click
     * listener runs. The event is not consumed.
     */
    private fun onShiChenTouch(binding: AlmanacItemCardShichenBinding, v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) v.performClick()
        return false
    }

    /**
     * 点击 时辰列表
     */
    private fun onShiChenRowClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackAndClick(binding, "时辰列", binding.root)
    }

    /**
     * 更多时辰宜忌
     */
    private fun onMoreShiChenYiJiClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackAndClick(binding, "更多时辰宜忌", binding.root)
    }

    /**
     * 点击 吉凶标签
     */
    private fun onLabelYiJiClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackAndClick(binding, "时辰宜忌", binding.root)
    }

    /**
     * 点击 天气信息
     */
    private fun onLabelWeatherClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackAndClick(binding, "当前温度", binding.root)
    }

    /**
     * 点击 生肖位
     */
    private fun onLabelAnimalClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackAndClick(binding, "时辰相冲", binding.root)
    }

    private fun onLabelOrganClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackAndClick(binding, "当前器官", binding.root)
    }

    private fun onMoreShiChenClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackAndClick(binding, "解锁更多时辰宜忌", binding.root)
    }

    /**
     * Holds the holder rather than a binding and reads holder.binding when the reply arrives, then
     * writes the text into that binding.
     */
    private class WeatherCallback(private val holder: RecyclerHolder) : WeatherListener {
        override fun onSuccess(weather: WeatherNowData.Results?) {
            val binding = holder.binding as AlmanacItemCardShichenBinding
            // With a null result, or a result without current data, the label shows "-", and "℃"
            // is still appended after it.
            binding.tvLabelWeather.text = weather?.now?.temperature ?: "-"
            binding.tvLabelWeather.append("℃")
        }

        override fun onError(error: HttpError?) {

        }
    }

    /**
     * Only the first saved city is queried. With no saved cities, no request is made and the label
     * keeps its earlier text.
     */
    private fun loadWeather(holder: RecyclerHolder, context: Context) {
        val cities = WeatherHelper.getCityList(context)

        if (cities.isNullOrEmpty()) return

        WeatherHelper.requestWeather(cities[0].city, "黄历", WeatherCallback(holder))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        // When the item has no data, today's almanac is computed for this bind only. It is not
        // stored back into the item, so each rebind computes it again.
        val data = item.data ?: AlmanacCalculator.getAlmanacData(holder.context, Calendar.getInstance())

        // The period list is built once per item and cached on it, so later rebinds reuse it.
        if (item.shiChenList == null) {
            item.shiChenList = getShiChenList(data, holder.context)
        }
        val binding = holder.binding as AlmanacItemCardShichenBinding
        var shiChen = Lunar.getLunarTime(Calendar.getInstance()[Calendar.HOUR_OF_DAY])

        // A result of 12 is folded onto 0, so the selected index stays in 0..11, matching the
        // twelve grid columns.
        if (shiChen == 12) {
            shiChen = 0
        }
        (binding.rvShiChen.adapter as ShiChenAdapter).apply {
            // selectedItem is read only after resetNotify has given the adapter the item's list,
            // so getItem reads the new data. The index must exist in that list.
            setSelectedIndex(shiChen)

            resetNotify(item.shiChenList)
            val shiChenBean = selectedItem
            binding.tvCurrentTime.text = binding.root.context.getString(R.string.alc_shichen_label_shichen, shiChenBean.name)
            binding.tvTimeInterval.text = shiChenBean.time
            binding.tvLabelYiJi.text = shiChenBean.jixiong
            binding.tvLabelAnimal.text = shiChenBean.animal
            binding.tvLabelOrgan.text = shiChenBean.organ

            binding.tvLabelXi.text = data.xishenfwStr
            binding.tvLabelCai.text = data.caishenfwStr
            binding.tvLabelSheng.text = data.shengmenfwStr
            binding.tvLabelGui.text = data.guishenfwStr
        }

        // A new weather request is sent on every bind, not only when the holder is created.
        loadWeather(holder, binding.root.context)

        // These listeners are set here, not in onCreateViewHolder, because they capture this
        // bind's data. Setting them again on each bind replaces the ones from the previous item.
        binding.root.onClick {
            ActionRouter.route(it.context, Module.AuspiciousTime)
        }

        binding.labelXi.setOnClickListener {
            onLabelXiClick(binding, data, it)
        }

        binding.labelCai.setOnClickListener {
            onLabelCaiClick(binding, data, it)
        }

        binding.labelSheng.setOnClickListener {
            onLabelShengClick(binding, data, it)
        }

        binding.labelGui.setOnClickListener {
            onLabelGuiClick(binding, data, it)
        }

        binding.tvMoreLuoPan.setOnClickListener {
            onMoreLuoPanClick(binding, data, it)
        }

        // Without folklore data the block is hidden. The folklore adapter gets only the entries
        // for the selected period index.
        binding.blockFolklore.isVisible = item.folkloreData != null
        (binding.rvFolklore.adapter as? FolkloreAdapter)?.resetNotify(item.folkloreData?.getFolkloreList(shiChen))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardShichenBinding.inflate(inflater, parent, false)

        binding.rvShiChen.run {
            // Twelve spans put all periods on one row. With nested scrolling off, the grid doesn't
            // scroll on its own inside the outer list.
            layoutManager = GridLayoutManager(parent.context, 12)
            isNestedScrollingEnabled = false
            adapter = ShiChenAdapter()
            // The touch listener turns grid taps into grid clicks. The grid's click listener holds
            // the row-click tracking.
            setOnTouchListener { v, event -> onShiChenTouch(binding, v, event) }
            setOnClickListener { onShiChenRowClick(binding, it) }
        }

        // These listeners don't use item data, so they are attached once per created holder and
        // outlive rebinds.
        binding.tvMore.setOnClickListener {
            onMoreShiChenYiJiClick(binding, it)
        }

        binding.labelYiJi.setOnClickListener {
            onLabelYiJiClick(binding, it)
        }

        binding.labelWeather.setOnClickListener {
            onLabelWeatherClick(binding, it)
        }

        binding.labelAnimal.setOnClickListener {
            onLabelAnimalClick(binding, it)
        }

        binding.labelOrgan.setOnClickListener {
            onLabelOrganClick(binding, it)
        }

        binding.tvMoreShiChen.setOnClickListener {
            onMoreShiChenClick(binding, it)
        }

        binding.rvFolklore.apply {
            layoutManager = GridLayoutManager(binding.root.context, 2)
            addItemDecoration(GridDecoration().setSizeDp(12F, 8F))
            adapter = FolkloreAdapter()
        }

        return RecyclerHolder(binding)
    }

    /**
     * Records the time the card becomes visible.
     */
    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)

        lastAttachTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)

    }

    inner class FolkloreAdapter : BaseBindingAdapter<Folklore, AlmanacItemCardShichenFolkloreBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlmanacItemCardShichenFolkloreBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardShichenFolkloreBinding, data: Folklore) {
            // Shows the module name and a full-width colon, then the content appended in grey.
            // Tapping an entry routes to the same module as the card.
            binding.tvFolklore.text = "${data.module}："
            binding.tvFolklore.appendWithSpan(data.content, Color.parseColor("#666666"))
            binding.root.onClick {
                ActionRouter.route(it.context, Module.AuspiciousTime)
            }
        }

    }

    private inner class ShiChenAdapter : BaseBindingAdapter<ShiChen, AlmanacItemCardShichenChildBinding>() {
        /**
         * Index of the highlighted period, which is 0 until the binder sets it.
         */
        private var selectedIndex = 0

        val selectedItem
            get() = getItem(selectedIndex)

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlmanacItemCardShichenChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardShichenChildBinding, data: ShiChen) {
            binding.tvShiChen.text = data.name
            binding.tvLuck.text = data.jixiong

            // Views are recycled, so the name colour and background are reset first. Only the
            // selected branch changes them. The luck colour is set by every branch, so no earlier
            // colour survives.
            binding.tvShiChen.setTextColor(Color.parseColor("#1B1E27"))
            binding.shiChenLabel.background = null

            when {
                // The selected period wins over the luck colouring. For example, with index 3
                // selected, the fourth cell is highlighted whatever its jixiongIndex is.
                selectedIndex == holder.bindingAdapterPosition -> {
                    binding.tvShiChen.setTextColor(Color.parseColor("#C69B70"))
                    binding.tvLuck.setTextColor(Color.parseColor("#C69B70"))
                    binding.shiChenLabel.setBackgroundResource(R.mipmap.almanac_card_shichen_bg)
                }
                // A jixiongIndex of 1 colours the luck text red. Any other value gives green.
                data.jixiongIndex == 1 -> {
                    binding.tvLuck.setTextColor(Color.parseColor("#E04F4C"))
                }
                else -> {
                    binding.tvLuck.setTextColor(Color.parseColor("#01832B"))
                }
            }
        }

        /**
         * Redraws every cell, because both the old and the new selected cells must change.
         */
        fun setSelectedIndex(index: Int) {
            selectedIndex = index
            notifyDataSetChanged()
        }
    }


    /**
     * Card model. data, shiChenList and folkloreData may be null, and onBindViewHolder fills in or
     * hides the missing parts. itemSort defaults to 2 and is passed to FloatHolder.
     */
    data class Item(
            var data: AlmanacData? = null,
            var shiChenList: List<ShiChen>? = null,
            var folkloreData: FolkloreData? = null,
            override var itemSort: Float = 2F
    ) : FloatHolder(itemSort) {

        /**
         * 设置黄历数据，返回自身以便链式调用
         */
        fun setAlmanacData(data: AlmanacData?): Item {
            this.data = data
            return this
        }
    }
}
