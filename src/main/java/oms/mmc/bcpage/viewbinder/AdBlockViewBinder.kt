package oms.mmc.bcpage.viewbinder

import android.content.Context
import android.view.ViewGroup
import android.widget.GridLayout
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewDelegate
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import util.DensityUtil

/**
 * Draws an operating block: its items' pictures in [columns] columns, with the block's margins and
 * gaps (dp). A tap on an item goes to the page's click listener, else to its click interceptor.
 */
open class AdBlockViewBinder(
    private val activity: FragmentActivity? = null,
    private val config: BCPageConfig? = null,
    private val columns: Int = 1
) : ItemViewDelegate<AdBlockModel, AdBlockViewBinder.Holder>() {

    class Holder(val grid: GridLayout) : RecyclerView.ViewHolder(grid)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): Holder {
        val grid = GridLayout(context)
        grid.columnCount = columns
        grid.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(grid)
    }

    override fun onBindViewHolder(holder: Holder, item: AdBlockModel) {
        val grid = holder.grid
        (grid.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            DensityUtil.dpToPx(item.left), DensityUtil.dpToPx(item.top), DensityUtil.dpToPx(item.right), DensityUtil.dpToPx(item.bottom)
        )
        grid.removeAllViews()
        item.adList.orEmpty().forEachIndexed { position, content ->
            val image = ImageView(grid.context)
            image.adjustViewBounds = true
            image.scaleType = ImageView.ScaleType.FIT_XY
            val params = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f))
            params.width = 0
            params.setMargins(0, 0, DensityUtil.dpToPx(item.blockHorizontalMargin), DensityUtil.dpToPx(item.blockVerticalMargin))
            // an item with a title shows it under its picture
            val cell = if (content.title.isNullOrEmpty()) image else LinearLayout(grid.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(image)
                addView(TextView(grid.context).apply { text = content.title; gravity = Gravity.CENTER })
            }
            grid.addView(cell, params)
            Glide.with(grid).load(content.img).into(image)
            cell.setOnClickListener {
                val listener = config?.itemClickListener
                if (listener != null) listener.onItemClick(item, position, content)
                else config?.clickInterceptor?.invoke(item, position, content)
            }
        }
    }
}

/** layoutType 0: one picture a row. */
class AdBlockViewBinder0(activity: FragmentActivity, config: BCPageConfig) : AdBlockViewBinder(activity, config, 1)

/** layoutType 1: two pictures a row. */
class AdBlockViewBinder1(activity: FragmentActivity, config: BCPageConfig) : AdBlockViewBinder(activity, config, 2)

/** layoutType 2: three pictures a row. */
class AdBlockViewBinder2(activity: FragmentActivity, config: BCPageConfig) : AdBlockViewBinder(activity, config, 3)

/** layoutType 3: four pictures a row. */
class AdBlockViewBinder4(activity: FragmentActivity, config: BCPageConfig) : AdBlockViewBinder(activity, config, 4)

/** layoutType 4: five pictures a row. */
class AdBlockViewBinder5(activity: FragmentActivity, config: BCPageConfig) : AdBlockViewBinder(activity, config, 5)

/** layoutType 5: two pictures a row, as a pair of cards. */
class AdBlockViewBinder6(activity: FragmentActivity, config: BCPageConfig) : AdBlockViewBinder(activity, config, 2)

/** A block whose layout no other binder takes: one picture a row. */
class DefaultViewBinder(activity: FragmentActivity, config: BCPageConfig) : AdBlockViewBinder(activity, config, 1)

/** The block binder a page falls back to, under the name the tab pages use. */
typealias DefaultBlockBinder = DefaultViewBinder
