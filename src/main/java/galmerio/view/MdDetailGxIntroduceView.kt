/*
 * A padded card that inflates a fixed layout and fills a title, description, effect, target text
 * and lamp image from either a single-lamp model or a group-lamp model. Both setters store their
 * model and render at once only after onFinishInflate has set the flag. onFinishInflate itself
 * renders whatever was stored before it ran.
 */
package galmerio.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.qifu.R
import imageloader.ImageLoader2
import galmerio.model.GroupLampDetailData
import galmerio.model.LampDetailData
import util.DensityUtil

class MdDetailGxIntroduceView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(
        context, attrs
    )

    // 需在查找子控件之前加载布局
    init {
        // Attaching to this view makes the inflated children its own, so the property lookups
        // below, which run after this block, find them.
        LayoutInflater.from(context)
            .inflate(R.layout.qfmd_view_detail_gx_layout, this, true)
        setBackgroundResource(R.drawable.qfmd_detail_gx_content_bg)
        // The same padding goes on all four sides, inside the background drawable.
        val padding = DensityUtil.dp2px(30f)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * 功效的灯牌
     */
    private val ivGxLampImg: ImageView = findViewById(R.id.MdDetail_tvGxLampImg)
    private val tvGxTitle: TextView = findViewById(R.id.MdDetail_tvGxTitle)
    private val tvGxDescription: TextView = findViewById(R.id.MdDetail_tvGxDescriptionValue)
    private val tvGxFunction: TextView = findViewById(R.id.MdDetail_tvGxFunctionValue)
    private val tvGxAdapt: TextView = findViewById(R.id.MdDetail_tvGxAdaptValue)

    // 正在显示的是哪个灯
    private var lampModel: LampDetailData? = null
    private var groupLampModel: GroupLampDetailData? = null

    /**
     * Set only by onFinishInflate, which Android calls after inflating this view from XML. Until
     * then the setters only store their model.
     */
    private var isFinishInflate = false
    private fun showView() {
        lampModel?.let {
            tvGxTitle.setText(it.profile)
            tvGxDescription.setText(it.desc)
            tvGxFunction.setText(it.effect)
            tvGxAdapt.setText(it.target)
            // Requires an Activity context, since the context is cast to Activity.
            ImageLoader2.getInstance().loadImage(context as Activity, it.image, ivGxLampImg, R.drawable.qifu_lamp_default)
        }
        // This block runs after the single-lamp block, so when both models are set, the group's
        // values are the ones left on screen.
        groupLampModel?.let {
            tvGxTitle.setText(it.profile)
            tvGxDescription.setText(it.desc)
            tvGxFunction.setText(it.effect)
            tvGxAdapt.setText(it.target)
            ImageLoader2.getInstance().loadImage(context as Activity, it.image, ivGxLampImg, R.drawable.qifu_lamp_default)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        isFinishInflate = true
        showView()
    }

    fun setupGroupLampData(lampDetailData: GroupLampDetailData) {
        groupLampModel = lampDetailData
        if (isFinishInflate) {
            showView()
        }
    }

    fun setupLampData(lampDetailData: LampDetailData) {
        lampModel = lampDetailData
        if (isFinishInflate) {
            showView()
        }
    }
}
