/*
 * Centered 310 dp popup that confirms a purchase. Its title is the given name followed by a
 * success string, its body shows the detail text, and the OK view dismisses the popup before
 * calling okCallback if one was supplied.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R

/**
 *  购买成功
 */
class BuddhaPropShopPaySuccessDialog(
	context: Context, val title: String?,
	val detail: String?, val okCallback: (() -> Unit)? = null
) : CenterPopupView(context) {
	override fun getImplLayoutId(): Int {
		return R.layout.lj_plug_qf_dialog_buddha_prop_shop_pay_success
	}

	override fun getPopupWidth(): Int {
		return dp2px(310F)
	}

	override fun onCreate() {
		super.onCreate()
		val vATvTitle = findViewById<AppCompatTextView>(R.id.vATvTitle)
		vATvTitle?.text = title + getResString(R.string.lj_service_qinggouchenggong)

		val vATvContent = findViewById<AppCompatTextView>(R.id.vATvContent)
		vATvContent?.text = detail

		val vATvOk = findViewById<View>(R.id.vATvOk)
		vATvOk.onClick {
			// okCallback is invoked only once the dismissal completes, and nothing is called when
			// it is null.
			dismissWith {
				okCallback?.invoke()
			}
		}
	}
}
