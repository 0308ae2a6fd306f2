/*
 * Shows a fixed-width centered confirmation popup whose message is a string resource with the god
 * name filled in. Cancel dismisses it, while confirm passes the popup to the caller's callback,
 * and display is routed through PopupConfig instead of the base show path.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.base.ext.stringRes
import com.velviria.almanac.qifu.R

class BuddhaByeDialog(
    context: Context,
    val godName: String?,
    val clickCallback:(CenterPopupView)->Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.lj_plug_dialog_buddha_bye

    /**
     * dp turns 310 into pixels for the current screen density, so the popup keeps the same
     * physical width on all screens.
     */
    override fun getPopupWidth(): Int {
        return dp(310f)
    }


    override fun onCreate() {
        super.onCreate()

        val vBtnSend = findViewById<Button>(R.id.vBtnSend)
        val vBtnCancel = findViewById<Button>(R.id.vBtnCancel)
        val vTvContent = findViewById<TextView>(R.id.vTvContent)


        vTvContent?.text = stringRes(
            R.string.qifu_back_text1, godName
        )

        vBtnCancel.onClick {
            dismiss()
        }

        // Confirm does not dismiss; the callback receives the popup and decides itself when to
        // close it.
        vBtnSend.onClick {
            clickCallback(this)
        }
    }

    /**
     * Builds and shows this popup through PopupConfig's builder, so showing it by this call uses
     * PopupConfig's settings.
     */
    override fun showNow() {
        PopupConfig.PopupBuilder(context)
                .applyPopupInfo(this)
                .show()
    }

}
