/*
 * Binds a BaZiYinYuanData to the essay zhengyuan layout and draws one red line series on
 * vLineChat, with one point and one x-axis label per entry in zhengYuan.year.years.
 */
package app.fate.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayZhengyuanBinding
import com.velviria.almanac.fate.widget.LineChatView

class EssayZhengyuanHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanEssayZhengyuanBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanEssayZhengyuanBinding {
        return FateHolderYinyuanEssayZhengyuanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanEssayZhengyuanBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanEssayZhengyuanBinding
    ) {
        viewBinding.bean = item

        val dataList: MutableList<LineChatView.LineChatItemData> = ArrayList()
        val labels: MutableList<String> = ArrayList()
        val linearData = LineChatView.LineChatItemData(Color.RED)
        // If zhengYuan, year or years is null, an empty list is used, so the chart receives one
        // series with no points.
        val months = item.zhengYuan?.year?.years ?: ArrayList()
        months.forEach {
            // A null level plots as 0; for example, levels 3, null, 5 become the values 3f, 0f, 5f
            // with each entry's year as its label.
            linearData.value.add(it.level?.toFloat() ?: 0f)
            labels.add(it.year.toString())
        }
        dataList.add(linearData)
        // The y maximum is fixed at 5 instead of being derived from the data.
        viewBinding.vLineChat.maxValue = 5f
        viewBinding.vLineChat.setChartData(dataList, labels, listOf("", "", "", "", "", ""))
    }
}
