/*
 * Renders a BaZi table from FateViewBaziTableBinding and offers a "baziPan" data-binding attribute
 * to fill it. The constructor reads panType and the needNaYin, needNaYinTitle, needZangGanTitle
 * and needShiShenTitle flags once from XML attributes. When the enclosing layout supplies a
 * ColorBaZiPan, bindBaziPan copies it together with those stored settings into the inner binding's
 * variables, and the table's own binding expressions display them.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.databinding.FateViewBaziTableBinding

/**
 *
 * @desc 八字
 * @package com.velviria.almanac.fate.widget
 */
class BaZiTableView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var inflatedBinding: FateViewBaziTableBinding

    private var binding: FateViewBaziTableBinding? = null

    /**
     * 显示类型
     */
    private var panType: Int = 0

    /**
     * 是否显示纳音一列
     */
    private var needNaYin = false

    /**
     * 是否显示纳音这个标题
     */
    private var needNaYinTitle = false

    /**
     * 是否显示藏干标题
     */
    private var needZangGanTitle = false

    /**
     * 是否显示十神标题
     */
    private var needShiShenTitle = false

    init {
        // 加载属性
        loadAttributes(attrs, defStyleAttr)

        // Inflates the table layout and attaches it to this view; the binding that bindBaziPan
        // writes to is then taken from its root.
        inflatedBinding = FateViewBaziTableBinding.inflate(LayoutInflater.from(context), this, true)
        // If bind returns null, binding stays null and bindBaziPan then does nothing.
        binding = DataBindingUtil.bind(inflatedBinding.root)
    }

    /**
     * 加载属性
     */
    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BaZiTableView,
            defStyleAttr,
            0
        )
        // When an attribute is absent from XML, panType defaults to 0 and each flag to false.
        panType = typedArray.getInt(R.styleable.BaZiTableView_baziPanType, 0)
        needNaYin = typedArray.getBoolean(R.styleable.BaZiTableView_needNaYin, false)
        needNaYinTitle = typedArray.getBoolean(R.styleable.BaZiTableView_needNaYinTitle, false)
        needZangGanTitle = typedArray.getBoolean(R.styleable.BaZiTableView_needZangGanTitle, false)
        needShiShenTitle = typedArray.getBoolean(R.styleable.BaZiTableView_needShiShenTitle, false)
        typedArray.recycle()
    }

    companion object {

        @JvmStatic
        @BindingAdapter("baziPan")
        fun BaZiTableView.bindBaziPan(pan: ColorBaZiPan?) {
            val bd = binding ?: return
            // A null pan leaves the binding's earlier values in place.
            if (pan != null) {
                bd.bean = pan
                bd.type = panType
                bd.needNaYin = needNaYin
                bd.needNaYinTitle = needNaYinTitle
                bd.needZangGangTitle = needZangGanTitle
                bd.needShiShenTitle = needShiShenTitle
            }
        }
    }
}
