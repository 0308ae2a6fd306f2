/*
 * Binds a JinSuanDaYunData to the header layout and draws its daYunZouShiLevel list as one red
 * line in the chart, with one point and one bottom label per entry.
 */
package app.fate.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.JinSuanDaYunData
import com.velviria.almanac.fate.databinding.FateHolderDayunHeaderBinding
import com.velviria.almanac.fate.widget.LineChatView

class DaYunHeaderHolder : BaseItemHolder<JinSuanDaYunData, FateHolderDayunHeaderBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderDayunHeaderBinding {
        return FateHolderDayunHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderDayunHeaderBinding>, item: JinSuanDaYunData, viewBinding: FateHolderDayunHeaderBinding) {
        viewBinding.bean = item
        val data = ArrayList<LineChatView.LineChatItemData>()
        val bottomList = ArrayList<String>()
        // The series is added to the list first and then filled in place by the loop below.
        val xiaLiuNianData = LineChatView.LineChatItemData(lineColor = Color.RED)
        data.add(xiaLiuNianData)
        viewBinding.vLineChat.maxValue = 5f
        // A null daYunPaiPan or level list skips the loop and leaves an empty series. Each entry
        // is parsed with toFloat, which throws on non-numeric text.
        item.daYunPaiPan?.daYunZouShiLevel?.forEachIndexed { index, s ->
            xiaLiuNianData.value.add(s.toFloat())
            bottomList.add("第${index + 1}大运")
        }
        viewBinding.vLineChat.setChartData(data, bottomList, listOf("大吉", "小吉", "平", "小凶", "大凶", ""))
    }
}
