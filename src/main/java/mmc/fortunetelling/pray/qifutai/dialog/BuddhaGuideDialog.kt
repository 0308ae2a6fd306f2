/*
 * Shows a full-screen guide of six images paged horizontally in a ViewPager2, with a dot indicator
 * and a close button. The URL list built in onCreate feeds an anonymous adapter that loads one
 * image per page, and the same list's size sets the indicator's count, so pages and dots stay in
 * step. A page-change callback moves the indicator to the selected page. Display goes through
 * PopupConfig with outside taps not dismissing and blur turned off, so the close button is the way
 * out.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import imageloader.ImageLoader2
import mmc.fortunetelling.pray.qifutai.widget.IndicatorView

class BuddhaGuideDialog(
        context: Context,
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.lj_plug_qf_dialog_buddha_guide

    override fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getPopupHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }


    override fun onCreate() {
        super.onCreate()

        // List order is page order; adding or removing an entry changes the page count and the dot
        // count together.
        val imagelist = arrayListOf(
                "https://img.cdn.example/image/727e8de354a138-620x899.png",
                "https://img.cdn.example/image/a50715c47c8c98-620x899.png",
                "https://img.cdn.example/image/e8d5d1549a2a81-620x899.png",
                "https://img.cdn.example/image/20e424c340ba97-620x899.png",
                "https://img.cdn.example/image/6dd8e2aaff90a8-620x899.png",
                "https://img.cdn.example/image/ee6ca90f8da728-620x899.png"
        )

        val vVp2 = findViewById<ViewPager2>(R.id.vVp2)
        val vAIvClose = findViewById<ImageView>(R.id.vAIvClose)
        val vIndicatorView = findViewById<IndicatorView>(R.id.vIndicatorView)

        val adapter = object : BaseXRvRainAdapter<String>(context) {

            override fun getLayoutViewId(position: Int): Int {
                return R.layout.lj_plug_qf_adapter_buddha_guide
            }

            // Each page loads its URL into vAIvContent; the holder's context is cast with as?,
            // giving null when it is not an Activity.
            override fun convertData(holder: BaseRvViewHolder?, entity: String, position: Int) {
                ImageLoader2.getInstance().load((holder?.context as? Activity), entity, holder?.getImageView(R.id.vAIvContent), 0)
            }

        }
        adapter.upData(imagelist, false)
        vVp2.adapter = adapter
        // The count comes from the same list, six here, so the dots always match the pages.
        vIndicatorView?.setTotalCount(imagelist.size)
        vIndicatorView?.setColors(
            getResColor(
                R.color.lj_service_color_dddddd
            ),
            getResColor(
                R.color.lj_service_color_e6b476
            )
        )
        vVp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only selection is handled and the scroll callbacks stay empty, so the indicator
            // moves once a page becomes selected and does not follow the drag.
            override fun onPageSelected(position: Int) {
                vIndicatorView?.setSelectPosition(position)
            }
        })

        vAIvClose.onClick {
            dismiss()
        }

    }

    override fun showNow() {
        PopupConfig.PopupBuilder(context).setDismissOnTouchOutside(false).setHasBlur(false)
                .applyPopupInfo(this)
                .show()
    }


}
