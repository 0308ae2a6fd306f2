package popup

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * The explanation popup of a huangli card item for a day: position 9 explains the day's 五行
 * (the day pillar's stem and branch elements and its 纳音), 23 its lucky signs (六合 and 三合).
 */
class AlmanacPopup(private val activity: Activity, private val position: Int) {

    private var title: String = ""
    private var message: String = ""

    fun bind(data: AlmanacData, position: Int) {
        val stem = Lunar.getTianGanString(data.cyclicalDay % 10)
        val branch = Lunar.getDiZhiString(data.cyclicalDay % 12)
        when (position) {
            9 -> {
                title = "五行"
                message = "${stem}属${data.tianGanWuXingStr}　${branch}属${data.diZhiWuXingStr}\n纳音：${data.nayinwuxingStr}"
            }
            23 -> {
                title = "六合 三合"
                val signs = data.luckyzodiac.map { Lunar.getAnimal(it) }
                message = "六合：${signs.getOrElse(0) { "" }}\n三合：${signs.drop(1).joinToString(" ")}"
            }
            else -> {
                title = data.cyclicalDayStr + "日"
                message = data.huangdaoStr
            }
        }
    }

    fun show() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
