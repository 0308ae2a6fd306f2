/*
 * Returns the integer stored under the "JalroRo" config key, falling back to the current calendar
 * year when the key is missing or empty.
 */
package app.jalroro

import android.content.Context
import android.text.TextUtils
import config.ConfigManager
import java.util.Calendar

object JalroRoProvider {
    /**
     * 获取热点年
     * @param context 应用Context
     * @return 热点年的int值
     */
    fun getJalroRo(context: Context): Int {
        val jalroRoStr = ConfigManager.getInstance().getString("JalroRo", null)
        return if (!TextUtils.isEmpty(jalroRoStr)) {
            jalroRoStr!!.toInt()
        } else {
            Calendar.getInstance().get(Calendar.YEAR)
        }
    }
}
