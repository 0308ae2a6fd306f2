/*
 * Shows a centered popup about one god: its introduction, its image and a title formatted from
 * QFDay, with a ranking button and two underlined text links. All three actions report through one
 * callback with a code (1 ranking, 2 send, 3 home), and none of them dismisses the popup, so
 * closing is left to the caller. The home link is shown only for ids that QiFuUtil.isSpecialId
 * accepts.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.base.ext.stringRes
import com.velviria.almanac.qifu.R
import imageloader.ImageLoader2
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.util.QiFuUtil

class BuddhaDetailDialog(
    context: Context,
    val god: God?,
    val QFDay: String?,
    val clickCallback:(CenterPopupView, Int)->Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.lj_plug_dialog_buddha_detail

    override fun getPopupWidth(): Int {
        return dp(310f)
    }


    override fun onCreate() {
        super.onCreate()

        val vTvHome = findViewById<TextView>(R.id.vTvHome)
        val vTvSend = findViewById<TextView>(R.id.vTvSend)
        val vTvDetail = findViewById<TextView>(R.id.vTvDetail)
        val vTvTitle = findViewById<TextView>(R.id.vTvTitle)
        val vBtnRanking = findViewById<Button>(R.id.vBtnRanking)
        val vIvBuddha = findViewById<ImageView>(R.id.vIvBuddha)

        // Underline is added to the existing paint flags, which stay set.
        vTvHome?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        vTvSend?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }

        vTvDetail?.text = god?.introduce
        vTvTitle?.text = stringRes(R.string.qifu_qingxian_dialog_text1, QFDay)

        // The context is cast with as?, so a context that is not an Activity hands null to the
        // loader instead of failing the cast.
        ImageLoader2.getInstance().load((context as? Activity), god?.url, vIvBuddha, 0)

        // Home starts hidden, and the check below is the only path that makes it visible.
        vTvHome.visibility = View.GONE
        // A god or id that is null never reaches isSpecialId, so home stays hidden; otherwise the
        // id is converted with toInt() before the check.
        if (god?.id != null && QiFuUtil.isSpecialId(god?.id?.toInt() ?: 0)) {
            vTvHome.visibility = View.VISIBLE
        }


        vBtnRanking.onClick {
            clickCallback(this, 1)
        }

        vTvSend.onClick {
            clickCallback(this, 2)
        }

        vTvHome.onClick {
            clickCallback(this, 3)
        }
    }

    override fun showNow() {
        PopupConfig.PopupBuilder(context)
                .applyPopupInfo(this)
                .show()
    }

}
