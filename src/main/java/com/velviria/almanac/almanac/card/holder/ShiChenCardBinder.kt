/*
 * Builds and shows a card that lists a day's shichen (two-hour periods) in a nested RecyclerView.
 * onBindViewHolder stores the holder and the item's AlmanacData in fields, then buildShiChenList
 * reads those fields and the Algorithm made in onCreateViewHolder to fill one ShiChenBean per
 * period. The finished list is cached in the item's extra, so later binds of the same item reuse
 * it. ShiChenAdapter then copies each bean's fields into one row view.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sizing.FloatHolder
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlShichenCardBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.base.algorithmic.Ganzhi
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.AlmanacTextHelper
import java.util.Calendar

class ShiChenCardBinder : ItemViewBinder<ShiChenCardBinder.ShiChenItem, RecyclerHolder>() {

    /**
     * Set on every bind before buildShiChenList runs, because that method takes its Context from
     * here.
     */
    private var holder: RecyclerHolder? = null
    private lateinit var almanacData: AlmanacData
    /**
     * Created in onCreateViewHolder and passed to the nayin lookup, so it stays null until a view
     * holder has been created.
     */
    private var algorithm: Algorithm? = null

    override fun onBindViewHolder(holder: RecyclerHolder, item: ShiChenItem) {
        val binding = holder.binding as AlcHlShichenCardBinding
        this.holder = holder
        this.almanacData = item.getData()!!
        // The list is built only when the item's extra is null; after that the cached list is
        // reused, so changing the data without clearing extra shows the old rows.
        val shiChenBeanList = if (item.getExtra() == null) {
            val list = buildShiChenList()
            item.setExtra(list)
            list
        } else item.getExtra() as ArrayList<ShiChenBean>
        val shiChenRv = holder.getView<RecyclerView>(R.id.alc_shichen_rv)
        // A null adapter means this nested list has not been set up yet; doing the setup only once
        // keeps rebinding from stacking another LinearDecoration.
        var adapter = shiChenRv.adapter as ShiChenAdapter?
        if (adapter == null) {
            shiChenRv.layoutManager = LinearLayoutManager(holder.itemView.context)
            shiChenRv.addItemDecoration(LinearDecoration().setSizeDp(10f))
            shiChenRv.isNestedScrollingEnabled = false
            adapter = ShiChenAdapter()
            shiChenRv.adapter = adapter
        }
        adapter.resetNotify(shiChenBeanList)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlShichenCardBinding.inflate(inflater, parent, false)
        algorithm = Algorithm(parent.context)
        return RecyclerHolder(binding)
    }

    /**
     * Depends on almanacData and holder having been set by onBindViewHolder first.
     */
    private fun buildShiChenList(): ArrayList<ShiChenBean> {
        val shiChenBeanList: ArrayList<ShiChenBean> = ArrayList()
        val calendar = Calendar.getInstance()
        // Sets only year, month and day; the hour, minute and second stay at the current time from
        // getInstance.
        calendar[almanacData.solarYear, almanacData.solarMonth] = almanacData.solarDay
        val lunarTime = LunarCalculator.getLunar(calendar)
        val shiChenNames = Ganzhi.getShichenNames(almanacData.solarYear, almanacData.solarMonth, almanacData.solarDay)
        val shichenXiongJi = almanacData.shichenxiongji
        // The number of rows equals the size of shichenxiongji, and the same index i reads the
        // shichen names and every string array below, so each of those must have at least that
        // many entries.
        for (i in shichenXiongJi.indices) {
            val item = ShiChenBean()
            item.setName(holder!!.context.getString(R.string.alc_shichen_label_shichen, shiChenNames[i]))
            // Each shichen spans two hours; the first one starts at 23:00 of the previous day
            val startTime = if (i == 0) 23 else i * 2 - 1
            val endTime = i * 2
            // Hours below 10 get a leading zero, so 1 becomes "01" while 23 stays "23".
            item.setTime(String.format("%s:00－%s:59", if (startTime < 10) "0$startTime" else startTime, if (endTime < 10) "0$endTime" else endTime))
            // Only the value 1 picks the ji label; any other value, including 0, picks xiong.
            item.setJiXiong(holder!!.context.getString(if (shichenXiongJi[i] == 1) R.string.alc_ji else R.string.alc_xiong))
            item.setJiXiongType(shichenXiongJi[i])
            // The hour's cyclical value comes from the day's cyclical value and the period index
            // i.
            val lunarHour = Lunar.getCyclicalTime(lunarTime.cyclicalDay, i)
            var naYing = Lunar.getNaYingWuXingFromCyclica(lunarHour, algorithm)
            // Each '#' in the returned nayin text becomes a space before it is shown.
            if (naYing.contains("#")) {
                naYing = naYing.replace("#".toRegex(), " ")
            }
            item.setWuXing(String.format("%s%s", holder!!.context.getString(R.string.alc_hl_home_shichen_wuxing), naYing))
            // Uses almanacData.cyclicalDay, while the nayin above uses the cyclical day worked out
            // from the calendar.
            item.setXingShen(String.format("%s%s", holder!!.context.getString(R.string.alc_hl_home_shichen_xingshen), AlmanacTextHelper.getZhiriXingshenText(holder!!.context, almanacData.cyclicalDay, i)))
            item.setDirection(String.format("%s%s", holder!!.context.getString(R.string.alc_hl_home_shichen_chuxing), holder!!.context.resources.getStringArray(R.array.alc_shichen_chuxing)[i]))
            item.setOrgan(String.format("%s%s", holder!!.context.getString(R.string.alc_hl_home_shichen_qiguan), holder!!.context.resources.getStringArray(R.array.alc_ys_qiguan)[i]))
            item.setYi(holder!!.context.resources.getStringArray(R.array.alc_ys_yi)[i])
            item.setJi(holder!!.context.resources.getStringArray(R.array.alc_ys_ji)[i])
            shiChenBeanList.add(item)
        }
        return shiChenBeanList
    }

    /**
     * A plain holder for the text of one row; every field starts null except jiXiongType, which
     * starts at 0.
     */
    private class ShiChenBean {
        private var name: String? = null
        private var time: String? = null
        private var wuXing: String? = null
        private var jiXiong: String? = null
        private var jiXiongType = 0
        private var xingShen: String? = null
        private var direction: String? = null
        private var organ: String? = null
        private var yi: String? = null
        private var ji: String? = null
        fun getName(): String? {
            return name
        }

        fun setName(name: String?) {
            this.name = name
        }

        fun getTime(): String? {
            return time
        }

        fun setTime(time: String?) {
            this.time = time
        }

        fun getWuXing(): String? {
            return wuXing
        }

        fun setWuXing(wuXing: String?) {
            this.wuXing = wuXing
        }

        fun setJiXiong(jiXiong: String?) {
            this.jiXiong = jiXiong
        }

        fun getJiXiongType(): Int {
            return jiXiongType
        }

        fun setJiXiongType(jiXiongType: Int) {
            this.jiXiongType = jiXiongType
        }

        fun getJiXiong(): String? {
            return jiXiong
        }

        fun getXingShen(): String? {
            return xingShen
        }

        fun setXingShen(xingShen: String?) {
            this.xingShen = xingShen
        }

        fun getDirection(): String? {
            return direction
        }

        fun setDirection(direction: String?) {
            this.direction = direction
        }

        fun getOrgan(): String? {
            return organ
        }

        fun setOrgan(organ: String?) {
            this.organ = organ
        }

        fun getYi(): String? {
            return yi
        }

        fun setYi(yi: String?) {
            this.yi = yi
        }

        fun getJi(): String? {
            return ji
        }

        fun setJi(ji: String?) {
            this.ji = ji
        }
    }

    /**
     * Each bean fills one row inflated from alc_hl_shichen_card_item.
     */
    private class ShiChenAdapter : BaseRecyclerAdapter<ShiChenBean>() {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: ShiChenBean) {
            holder.setText(R.id.tvName, bean.getName())
            holder.setText(R.id.tvJiXiong, bean.getJiXiong())
            // Uses the same test as the ji/xiong label: 1 gives the red circle and anything else
            // the green one, so label and colour stay in step.
            holder.setBackground(R.id.tvJiXiong, if (bean.getJiXiongType() == 1) R.drawable.alc_hl_gradient_circle_red else R.drawable.alc_hl_gradient_circle_green)
            holder.setText(R.id.tvTime, bean.getTime())
            holder.setText(R.id.tvWuXing, bean.getWuXing())
            holder.setText(R.id.tvXingShen, bean.getXingShen())
            holder.setText(R.id.tvDirection, bean.getDirection())
            holder.setText(R.id.tvOrgan, bean.getOrgan())
            holder.setText(R.id.tvYi, bean.getYi())
            holder.setText(R.id.tvJi, bean.getJi())
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerHolder {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.alc_hl_shichen_card_item, viewGroup, false)
            return RecyclerHolder(view)
        }
    }

    /**
     * Carries the day's AlmanacData plus an untyped extra that the binder uses as its cache for
     * the built shichen list; size goes to FloatHolder.
     */
    class ShiChenItem : FloatHolder {
        private var data: AlmanacData? = null
        private var extra: Any? = null

        constructor(data: AlmanacData? = null, extra: Any? = null, size: Float = 0f)
                : super(size) {
            this.data = data
            this.extra = extra
        }

        /**
         * Leaves data null, and onBindViewHolder dereferences getData() with !!, so an item made
         * this way must get data through update before it is bound.
         */
        constructor() : super(0f)

        fun getData(): AlmanacData? {
            return data
        }

        fun getExtra(): Any? {
            return extra
        }

        /**
         * Replaces both fields at once and returns this; passing a null extra makes the next bind
         * rebuild the list from the new data.
         */
        fun update(data: AlmanacData?, extra: Any?): ShiChenItem {
            this.data = data
            this.extra = extra
            return this
        }

        fun setExtra(extra: Any?) {
            this.extra = extra
        }
    }
}
