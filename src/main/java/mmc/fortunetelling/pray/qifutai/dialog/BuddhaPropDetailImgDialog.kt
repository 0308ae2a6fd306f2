/*
 * Shows one prop image in a centered popup 310 dp wide, loading the image URL into a frame
 * container through GlideUtil and closing when the close view is tapped. The width and height
 * strings from BuddhaPropImg are passed as floats beside the 310 dp width, and showNow routes the
 * popup through PopupConfig's builder.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.GlideUtil
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropImg

class BuddhaPropDetailImgDialog(context: Context, private val buddhaPropImg: BuddhaPropImg) : CenterPopupView(context) {

	override fun getImplLayoutId(): Int {
		return R.layout.lj_plug_dialog_buddha_prop_detail_img
	}

	override fun getPopupWidth(): Int {
		return dp2px(310F)
	}

	override fun onCreate() {
		super.onCreate()
		val imageUrl = buddhaPropImg.image_url
		// A width or height that is null or not numeric reaches the loader as null through
		// toFloatOrNull; for example "200" becomes 200f and "abc" becomes null.
		GlideUtil.loadIntoContainer(
			context,
			imageUrl,
			findViewById<FrameLayout>(R.id.vDialogSvgContainer),
			0,
			ImageView.ScaleType.CENTER_CROP,
			dp2px(310F).toFloat(),
			buddhaPropImg.width?.toFloatOrNull(),
			buddhaPropImg.height?.toFloatOrNull()
		)
		findViewById<View>(R.id.vACIVClose).onClick {
			dismiss()
		}
	}

	override fun showNow() {
		PopupConfig.PopupBuilder(context)
			.applyPopupInfo(this)
			.show()
	}
}
