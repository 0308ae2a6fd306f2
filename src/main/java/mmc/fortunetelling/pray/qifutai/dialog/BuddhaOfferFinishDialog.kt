/*
 * Shows a centred popup when an offering ends. It fills a text line with the streak, the days left
 * to the next seven-day cycle and the points earned, and passes the streak to a progress view. It
 * also hides option rows according to the Treasure JSON stored on the user god. Each of the three
 * clickable areas dismisses the popup and then calls finishCallback with 1, 2 or 3. showNow
 * applies blur and outside-touch dismissal before the base show.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.popup.PopupConfig
import com.velviria.almanac.util.res.GsonUtils
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.clickWithTrigger
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.setHighlightText
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.dao.Treasure
import mmc.fortunetelling.pray.qifutai.widget.ProgressGongFengView

/**
 * 供奉结束弹窗
 */
class BuddhaOfferFinishDialog(
    context: Context,
    val userGod: UserGod?,
    val finishOfferAddScore: Int,
    val finishOfferAddPrizeScore: Int,
    val godName: String,
    val finishCallback: (Int) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_offer_finish
    }

    override fun getPopupWidth(): Int {
        return dp2px(320F)
    }
    override fun onCreate() {
        super.onCreate()
        val vTvContent = findViewById<TextView>(R.id.vTvContent)
        val pView = findViewById<ProgressGongFengView>(R.id.vProgressGongFengView)
        // A null userGod counts as 0 days, which setDayStr treats as a full cycle (0 % 7 = 0,
        // residue 7).
        setDayStr(vTvContent, userGod?.continue_days ?: 0)
        pView.setProgressDays(userGod?.continue_days ?: 0, null)
        // All three rows are reset to visible first, so each row's final state depends only on the
        // treasure check below.
        findViewById<View>(R.id.vLlQF)?.visibility = View.VISIBLE
        findViewById<View>(R.id.vRlCbg)?.visibility = View.VISIBLE
        findViewById<View>(R.id.vRlMD)?.visibility = View.VISIBLE
        // A null userGod also makes this true, so the whole vLlQF block is hidden.
        val flag1 = userGod?.treasure.isNullOrEmpty()
        if (flag1) {
            findViewById<View>(R.id.vLlQF)?.visibility = View.GONE
        }else{
            val treasure = userGod?.treasure
            // A null parse result falls through the ?: 0 defaults below, which leaves both rows
            // visible.
            val mTreasureInfo =  GsonUtils.fromJson(treasure, Treasure::class.java)

            // With lamp r_id 5 and treasure r_id 0, only vRlMD hides. When both ids are positive,
            // both rows and their container vLlQF hide.
            if ((mTreasureInfo?.lamp?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vRlMD)?.visibility = View.GONE
            }
            if ((mTreasureInfo?.treasure?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vRlCbg)?.visibility = View.GONE
            }
            if ((mTreasureInfo?.lamp?.r_id ?: 0) > 0 && (mTreasureInfo?.treasure?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vLlQF)?.visibility = View.GONE
            }
        }


        // The codes are 1 for vRlMD, 2 for vRlCbg and 3 for vTvNext, and the callback runs only
        // after the dismissal finishes.
        findViewById<View>(R.id.vRlMD).clickWithTrigger {
            dismissWith {
                finishCallback(1)
            }
        }
        findViewById<View>(R.id.vRlCbg).clickWithTrigger {
            dismissWith {
                finishCallback(2)
            }
        }
        findViewById<View>(R.id.vTvNext).clickWithTrigger {
            dismissWith {
                finishCallback(3)
            }
        }
    }

    private fun setDayStr(textView: TextView, continueDays: Int) {
        context?.let {
            // For 10 days, 10 % 7 = 3 gives residue 4. For 14 days the residue is 7, which selects
            // the text5 template without the daysStr and residue arguments.
            val residue = 7 - continueDays % 7//距下一个7天周期还差的天数
            val daysStr = it.getString(R.string.qifu_gongfeng_dialog_text2_1)
            val jifenStr = it.getString(R.string.qifu_gongfeng_dialog_text2_2)
            val content = if (residue == 7) it.getString(
                R.string.qifu_gongfeng_dialog_text5, godName, "", continueDays,
                finishOfferAddScore, jifenStr
            ) else it.getString(
                R.string.qifu_gongfeng_dialog_text2, godName, "", continueDays,
                daysStr, residue, finishOfferAddScore, jifenStr
            )
            // The highlight list includes the space-padded " $continueDays " so it matches the
            // argument passed to the prize format. Points carry the jifenStr suffix, and the
            // colour 0xFFEE1E1E is opaque.
            textView.setHighlightText(
                if (finishOfferAddPrizeScore > 0) "$content${
                    it.getString(
                        R.string.lj_plug_qf_prize_format,
                        " $continueDays ",
                        "$finishOfferAddPrizeScore"
                    )
                }" else content,
                mutableListOf(
                    "$continueDays", "$residue", "$finishOfferAddScore$jifenStr",
                    " $continueDays ","$finishOfferAddPrizeScore$jifenStr"
                ), 0xFFEE1E1E.toInt()
            )
        }

    }

    /**
     * The config is applied before super.showNow, so the blur and outside-touch settings are in
     * place when the base class displays the popup.
     */
    override fun showNow() {
        PopupConfig.PopupBuilder(context).setHasBlur(true).setDismissOnTouchOutside(true)
            .applyPopupInfo(this)
        super.showNow()
    }


}
