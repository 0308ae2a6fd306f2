/*
 * Binds a WealthData record to a row holding two line charts. The layout is inflated without being
 * attached to the parent. bindData sets the binding's bean so the layout can show other fields of
 * the record. It then builds one red series of floats from each of two level lists, with a
 * matching list of captions for each point. Both charts get the same five-entry label list and a
 * maximum value of 4.
 */
package app.fate.wealth

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthStageBinding
import com.velviria.almanac.fate.widget.LineChatView

class WealthStageHolder : BaseItemHolder<WealthData, FateHolderWealthStageBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderWealthStageBinding {
        val inflater = LayoutInflater.from(parent.context)
        return FateHolderWealthStageBinding.inflate(inflater, parent, false)
    }

    override fun bindData(
        holder: SelfRViewHolder<FateHolderWealthStageBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthStageBinding
    ) {
        viewBinding.bean = item
        // Both charts share this list: four text labels followed by an empty string, five entries
        // in all.
        val horizontalLabelList = mutableListOf<String>()
        horizontalLabelList.add("危险")
        horizontalLabelList.add("容易")
        horizontalLabelList.add("一般")
        horizontalLabelList.add("不易")
        horizontalLabelList.add("")
        val horizontalItemList1 = mutableListOf<String>()
        val horizontalItemList2 = mutableListOf<String>()
        val itemList1 = mutableListOf<LineChatView.LineChatItemData>()
        val lineChatItemData1 = LineChatView.LineChatItemData(Color.RED)
        val itemList2 = mutableListOf<LineChatView.LineChatItemData>()
        val lineChatItemData2 = LineChatView.LineChatItemData(Color.RED)
        // If the record, sub-record or list is null, this falls back to an empty list, which
        // leaves the first chart with an empty series and no captions.
        val dataList1 = item.renShenCaiFu?.caiFuRiQi?.level_id ?: mutableListOf()
        dataList1.forEachIndexed { index, level ->
            lineChatItemData1.value.add(level.toFloat())
            // A point gets a caption only when its index is 0 to 5. For example, a seven-entry
            // list yields seven values but only six captions.
            when (index) {
                0 -> {
                    horizontalItemList1.add("第二财运")
                }

                1 -> {
                    horizontalItemList1.add("第三财运")
                }

                2 -> {
                    horizontalItemList1.add("第四财运")
                }

                3 -> {
                    horizontalItemList1.add("第五财运")
                }

                4 -> {
                    horizontalItemList1.add("第六财运")
                }

                5 -> {
                    horizontalItemList1.add("第七财运")
                }
            }
        }
        // Follows the same steps for the second chart, reading poCaiRiQi instead of caiFuRiQi.
        val dataList2 = item.renShenCaiFu?.poCaiRiQi?.level_id ?: mutableListOf()
        dataList2.forEachIndexed { index, level ->
            lineChatItemData2.value.add(level.toFloat())

            when (index) {
                0 -> {
                    horizontalItemList2.add("第二财运")
                }

                1 -> {
                    horizontalItemList2.add("第三财运")
                }

                2 -> {
                    horizontalItemList2.add("第四财运")
                }

                3 -> {
                    horizontalItemList2.add("第五财运")
                }

                4 -> {
                    horizontalItemList2.add("第六财运")
                }

                5 -> {
                    horizontalItemList2.add("第七财运")
                }
            }

        }
        // Each chart gets exactly one series, which holds every converted level in list order.
        itemList1.add(lineChatItemData1)
        itemList2.add(lineChatItemData2)
        // Both charts share a ceiling of 4 for their plotted values.
        viewBinding.vLineChatGood.maxValue = 4f
        viewBinding.vLineChatBad.maxValue = 4f
        viewBinding.vLineChatGood.setChartData(itemList1, horizontalItemList1, horizontalLabelList)
        viewBinding.vLineChatBad.setChartData(itemList2, horizontalItemList2, horizontalLabelList)
    }
}
