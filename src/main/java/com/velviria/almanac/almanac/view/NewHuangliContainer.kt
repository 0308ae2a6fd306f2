/*
 * One day page of the traditional huangli card: the solar and lunar date, the pillars, the day's
 * 宜 and 忌, the clash, the gods and directions and 彭祖百忌 of the AlmanacData it is given. Tapping
 * the date line asks the owner to pick another date (refreshData); tapping the 名理 line (position
 * 22) hands the day to the owner's onItemClick, like every other line with its own position.
 */
package com.velviria.almanac.almanac.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import almanac.HuangLiViewModelOwner
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

class NewHuangliContainer(
    context: Context,
    private val owner: HuangLiViewModelOwner?
) : LinearLayout(context) {

    /** Position of the 名理 line, which opens the 名理集解 dialog. */
    private val mingLiPosition = 22

    init {
        orientation = VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    private var currentData: AlmanacData? = null

    fun setData(data: AlmanacData) {
        currentData = data
        removeAllViews()
        addLine("${data.solarYear}年${data.solarMonth + 1}月${data.solarDay}日 ${data.weekCNStr}", -1, 20f).apply {
            gravity = Gravity.CENTER
            setOnClickListener { owner?.refreshData() }
        }
        addLine("农历${data.lunarMonthStr}${data.lunarDayStr}  ${data.cyclicalYearStr}年 ${data.cyclicalMonthStr}月 ${data.cyclicalDayStr}日", 0, 15f).gravity = Gravity.CENTER
        addLine("宜：${data.yidata.replace("#", " ")}", 1, 16f)
        addLine("忌：${data.jidata.replace("#", " ")}", 2, 16f)
        addLine("${data.animalcsnsStr}  ${data.huangdaoStr}  ${data.jianChuStr}日", 3, 14f)
        addLine("吉神宜趋：${data.jishen.replace("#", " ")}", 4, 14f)
        addLine("凶煞宜忌：${data.xiongshen.replace("#", " ")}", 5, 14f)
        addLine("喜神${data.xishenfwStr}  财神${data.caishenfwStr}  贵神${data.guishenfwStr}", 6, 14f)
        addLine("彭祖百忌：${data.pzGanLabel} ${data.pzZhiLabel}", 7, 14f)
        addLine("纳音：${data.nayinwuxingStr}  胎神：${data.taishen}", 8, 14f)
        addLine("名理集解", mingLiPosition, 14f)
    }

    private fun addLine(text: String, position: Int, size: Float): TextView {
        val view = TextView(context)
        view.text = text
        view.textSize = size
        if (position >= 0) {
            view.setOnClickListener { owner?.onItemClick(currentData ?: return@setOnClickListener, position) }
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return view
    }
}
