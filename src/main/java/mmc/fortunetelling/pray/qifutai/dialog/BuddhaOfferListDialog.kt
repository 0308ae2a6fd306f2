/*
 * Shows a centred 310dp popup with one button whose label depends on showType. Pressing the button
 * dismisses the popup and then runs finishCallback.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.widget.Button
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.clickWithTrigger
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.resString
import com.velviria.almanac.qifu.R

class BuddhaOfferListDialog(
    context: Context,
    val showType: Int,
    val finishCallback: () -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_offer_list
    }

    override fun getPopupWidth(): Int {
        return dp2px(310F)
    }

    override fun onCreate() {
        super.onCreate()
        val button = findViewById<Button>(R.id.qifu_gongfeng_dailog_btn)
        // Only the values 1 and 2 change the label. Any other showType keeps the text from the
        // layout.
        when(showType){
            1 -> {
                button?.text = resString(R.string.qifu_gongping_guidedialog_text5)
            }
            2 -> {
                button?.text = resString(R.string.qifu_gongping_guidedialog_text6)
            }
        }
        button.clickWithTrigger {
            dismissWith {
                finishCallback()
            }
        }
    }
    /**
     * Unlike the finish dialog, this calls super.showNow first, then builds a config with blur and
     * outside-touch dismissal and calls show on it.
     */
    override fun showNow() {
        super.showNow()
        PopupConfig.PopupBuilder(context).setHasBlur(true).setDismissOnTouchOutside(true)
            .applyPopupInfo(this).show()
    }
}
