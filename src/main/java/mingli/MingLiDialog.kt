package mingli

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * The "名理集解" dialog of the traditional huangli card: the day's pillars and 纳音, its 建除 and
 * 黄道 god, the lucky and unlucky gods, and what the day suits and avoids.
 */
class MingLiDialog(private val activity: Activity?) {

    fun show(data: AlmanacData) {
        val activity = activity ?: return
        if (activity.isFinishing) return
        val text = listOf(
            "${data.cyclicalYearStr}年 ${data.cyclicalMonthStr}月 ${data.cyclicalDayStr}日",
            "纳音：${data.nayinwuxingStr}",
            "建除：${data.jianChuStr}  ${data.huangdaoStr}",
            "吉神：${data.jishen}",
            "凶煞：${data.xiongshen}",
            "宜：${data.yidata}",
            "忌：${data.jidata}"
        ).joinToString("\n")
        AlertDialog.Builder(activity)
            .setTitle("名理集解")
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
