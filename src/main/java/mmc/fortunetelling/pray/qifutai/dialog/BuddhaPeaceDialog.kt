/*
 * Shows a full-screen popup whose single button, vBtnFinish, dismisses it and then runs
 * finishCallback. showNow turns off blur and outside-touch dismissal, so tapping outside does not
 * close it.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.clickWithTrigger
import com.velviria.almanac.qifu.R

class BuddhaPeaceDialog(
    context: Context,
    val finishCallback: () -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_peace
    }

    /**
     * Returning -1 here and for the height is what sizes the popup to the full screen.
     */
    override fun getPopupWidth(): Int {
        return -1;
    }

    override fun getPopupHeight(): Int {
        return -1;
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.vBtnFinish).clickWithTrigger {
            dismissWith {
                finishCallback()
            }
        }
    }

    override fun showNow() {
        super.showNow()
        PopupConfig.PopupBuilder(context).setHasBlur(false).setDismissOnTouchOutside(false)
            .applyPopupInfo(this).show()
    }
}
