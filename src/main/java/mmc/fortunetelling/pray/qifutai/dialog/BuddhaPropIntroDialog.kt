/*
 * Presents a paged intro popup in which a ViewPager2 swipes through image URLs, a text view shows
 * the contentList entry at the same index, and an indicator marks the current page. The
 * page-change callback updates the text and the indicator together, so imgList and contentList are
 * matched by position, and each text lookup goes through safeGet. The button shows the title when
 * one is given, or a default string otherwise, and dismisses the popup. showNow shows the popup
 * through PopupConfig's builder.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.qifu.R
import imageloader.ImageLoader2
import mmc.fortunetelling.pray.qifutai.widget.IndicatorView

class BuddhaPropIntroDialog(
	context: Context,
	private val imgList: List<String>,
	private val contentList: List<String>,
	private val title: String? = null
) : CenterPopupView(context) {
	override fun getImplLayoutId(): Int {
		return R.layout.lj_plug_dialog_buddha_prop_intro
	}

	override fun getPopupWidth(): Int {
		return dp2px(320F)
	}

	override fun onCreate() {
		super.onCreate()
		val vTvGo = findViewById<TextView>(R.id.vTvGo)
		val vTvContent = findViewById<TextView>(R.id.vTvContent)
		val vVp2 = findViewById<ViewPager2>(R.id.vVp2)
		val vIndicatorView = findViewById<IndicatorView>(R.id.vIndicatorView)
		// A non-null title replaces the button text here; the null case is handled further down,
		// after the indicator is configured.
		if (title != null) {
			vTvGo?.text = title
		}
		//初始化内容
		vTvContent?.text = contentList.safeGet(0)
		//初始化引导图
		val bannerDatas = arrayListOf<String>()
		// The adapter receives a new list copied from imgList, and the indicator's total count is
		// taken from it, so three URLs give a count of 3.
		bannerDatas.addAll(imgList)
		val bannerAdapter = object : BaseXRvRainAdapter<String>(context) {
			override fun getLayoutViewId(position: Int): Int {
				return R.layout.lj_plug_adapter_vip_center_click_guide
			}

			override fun convertData(holder: BaseRvViewHolder?, entity: String, position: Int) {
				ImageLoader2.getInstance().loadImage(holder?.context as? Activity, entity, holder?.getImageView(R.id.vIvContent), 0)
			}

		}
		bannerAdapter.upData(bannerDatas, false)
		vVp2?.adapter = bannerAdapter
		//初始化指示器
		vIndicatorView?.setTotalCount(bannerDatas.size)
		vIndicatorView?.setColors(getResColor(R.color.lj_service_color_dddddd), getResColor(R.color.lj_service_color_e6b476))
		// Default button text, used when no title is given.
		if (title == null) vTvGo?.text = getResString(R.string.lj_service_haode)
		//banner页面改变监听
		vVp2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			// Runs on each page change, so landing on position 2 shows contentList entry 2 and
			// selects indicator slot 2.
			override fun onPageSelected(position: Int) {
				vTvContent?.text = contentList.safeGet(position)
				vIndicatorView?.setSelectPosition(position)
			}

		})
		// 添加按钮点击事件
		vTvGo.onClick {
			dismiss()
		}
	}

	override fun showNow() {
		PopupConfig.PopupBuilder(context)
			.applyPopupInfo(this)
			.show()
	}

}
