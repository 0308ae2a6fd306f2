/*
 * Shows a centred popup with a prop's name and description, and derives a use button and a pay
 * button from BuddhaPropNormalBean. Clicks do not dismiss the popup. They pass the popup and a
 * code to clickCallback, so the caller decides what to do with it. Code 1 means use, 3 means the
 * score -1, type "5" case, and 2 means any other pay click.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.clickWithTrigger
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.resString
import com.velviria.almanac.base.ext.resStringFormat
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean

class BuddhaPropDetailDialog(
    context: Context,
    private val propNormalBean: BuddhaPropNormalBean?,
    val clickCallback: (popupView: CenterPopupView, clickType: Int) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_prop_detail
    }

    override fun getPopupWidth(): Int {
        return dp2px(310F)
    }

    override fun onCreate() {
        super.onCreate()
        val vACTVTitle = findViewById<TextView>(R.id.vACTVTitle)
        val vACTVContent = findViewById<TextView>(R.id.vACTVContent)
        val vACTVUse = findViewById<TextView>(R.id.vACTVUse)
        val vACTVPay = findViewById<TextView>(R.id.vACTVPay)
        vACTVTitle?.text = "【${propNormalBean?.propData?.name}】"
        vACTVContent?.text = propNormalBean?.propData?.description
        // An owned count of 3 gives the use label followed by "（3" plus the unit string and "）". A
        // count of 0 shows the bare label.
        vACTVUse?.text = if ((propNormalBean?.hasCount ?: 0) > 0) {
            "${resString(R.string.lj_service_shiyong)}（${propNormalBean?.hasCount}${resString(R.string.lj_service_ge)}）"
        } else resString(R.string.lj_service_shiyong)

        // The use button stays visible for an owned prop or one whose score is exactly 0. A null
        // bean has count 0 and score null, so the button hides.
        vACTVUse?.visibility =
            if ((propNormalBean?.hasCount ?: 0) > 0) {
                View.VISIBLE
            } else {
                if (propNormalBean?.propData?.score == 0) View.VISIBLE else View.GONE
            }

        // The pay button hides for score 0. Otherwise it shows only when status is 1, so a null
        // status hides it too.
        vACTVPay?.visibility =
            if (propNormalBean?.propData?.score == 0) {
                View.GONE
            } else {
                if (propNormalBean?.propData?.status == 1) View.VISIBLE else View.GONE
            }

        // Score -1 with type "5" takes the extract label. Every other case passes the score into
        // the exchange format.
        vACTVPay?.text =
            if (propNormalBean?.propData?.score == -1 && propNormalBean.propData.type == "5") {
                resString(R.string.qifu_qingxian_extract_text)
            } else {
                resStringFormat(
                    R.string.lj_plug_qf_duihuan_format,
                    propNormalBean?.propData?.score
                )
            }

        vACTVUse.clickWithTrigger {
            clickCallback(this, 1)
        }
        vACTVPay.clickWithTrigger {
            // This repeats the label condition, so the code sent (3 or 2) matches the text the
            // user saw.
            if (propNormalBean?.propData?.score == -1 && propNormalBean.propData.type == "5") {
                clickCallback(this, 3)
            } else {
                clickCallback(this, 2)
            }
        }
    }

    /**
     * No blur or touch options are set here, so PopupConfig's defaults apply.
     */
    override fun showNow() {
                PopupConfig.PopupBuilder(context).applyPopupInfo(this).show()
    }
}
