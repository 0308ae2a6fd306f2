/*
 * A vertical price picker with one radio button per payment option and a matching VIP price label
 * in a parallel row below. setupPayInfo rebuilds both rows from the given list, keeps a copy in
 * payList, and checks the option marked as default. The checked-change listener maps the checked
 * button back to its child position in selectedIndex. currentSelectedIndex and
 * currentSelectedPayInfo read that position. Only a two-argument constructor is declared.
 */
package galmerio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.velviria.almanac.qifu.R
import galmerio.GalmerioManager
import galmerio.model.LampDetailPay

class MdDetailPriceView : LinearLayout {
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(
        context, attrs
    )

    // 需在查找子控件之前加载布局
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.qfmd_view_detail_price, this)
        orientation = VERTICAL
    }


    /**
     * 灯牌详情价格
     */
    private val rgPrice: RadioGroup = findViewById(R.id.PriceDetail_rgPrice)
    private val vipPriceLayout: LinearLayout = findViewById(R.id.PriceDetail_rgVipPrice)

    // 选中的付费项目
    private var selectedIndex = 0
    private val payList = ArrayList<LampDetailPay>()

    init {
        // Maps the checked id back to its child position. An id that matches no child, such as -1
        // after a cleared check, leaves selectedIndex unchanged.
        rgPrice.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId -> // 找到是哪个radio 选中
            val count = group.childCount
            for (i in 0 until count) {
                if (group.getChildAt(i).id == checkedId) {
                    selectedIndex = i
                    break
                }
            }
        })
    }

    fun hideVipPrices() {
        vipPriceLayout.visibility = View.GONE
    }

    val currentSelectedIndex: Int
        get() = selectedIndex

    val currentSelectedPayInfo: LampDetailPay?
        get() = if (selectedIndex < 0 || selectedIndex >= payList.size) {
            null
        } else payList[selectedIndex]

    fun setupPayInfo(payModels: List<LampDetailPay>) {
        val inflater = LayoutInflater.from(context)
        val guideEnabled = GalmerioManager.getInstance().isGuideEnabled
        payList.clear()
        payList.addAll(payModels)
        rgPrice.removeAllViews()
        vipPriceLayout.removeAllViews()
        var index = 0
        // Zero width with weight 1 splits each row evenly, so with three options each takes a
        // third and every price label lines up under its button.
        val layoutParams = RadioGroup.LayoutParams(
            0,
            RadioGroup.LayoutParams.WRAP_CONTENT, 1f
        )
        for (pay in payModels) {
            val payNormalView =
                inflater.inflate(R.layout.qfmd_view_detail_price_normal_rb, null) as RadioButton
            val payVipView =
                inflater.inflate(R.layout.qfmd_view_detail_price_vip_price, null) as TextView
            if (guideEnabled) {
                // Example: explain "A" and price "99" give "A ¥ 99". With the guide off, only the
                // explanation and a space show.
                payNormalView.text = pay.explain + " ¥ " + pay.price
            } else {
                payNormalView.text = pay.explain + " "
            }
            payVipView.text = "¥ " + pay.vip_price
            rgPrice.addView(payNormalView, layoutParams)
            vipPriceLayout.addView(payVipView, layoutParams)
            // Compared as the string "true". When several items are marked, the last one wins;
            // when none is, the previous selectedIndex is kept.
            if (pay.default_pay == "true") {
                selectedIndex = index
            }
            index++
        }
        // Needs at least one item. A kept index past the item count falls back to the first item.
        // Checking also fires the listener, which sets the same index.
        if (selectedIndex >= rgPrice.childCount) {
            selectedIndex = 0
        }
        // RadioGroup gives each added button that has no id a generated one, so the listener can
        // tell the buttons apart.
        rgPrice.check(rgPrice.getChildAt(selectedIndex).id)
    }
}
