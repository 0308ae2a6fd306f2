package ua

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The qifu tab's numbers other screens read: the user's fude total and the daily-practice rule
 * count; listeners hear each change.
 */
object AlmanacSettings {

    private val listeners = CopyOnWriteArrayList<SettingsCallback>()

    private var fuDeNum = 0
    private var ruleNum = 0

    @JvmStatic
    fun getFuDeNum(): Int = fuDeNum

    @JvmStatic
    fun getRuleNum(): Int = ruleNum

    @JvmStatic
    fun registerListener(callback: SettingsCallback) {
        listeners.addIfAbsent(callback)
    }

    @JvmStatic
    fun setFuDeNum(num: Int) {
        fuDeNum = num
        listeners.forEach { it.onFuDeNumChanged(num) }
    }

    @JvmStatic
    fun setRuleNum(num: Int) {
        ruleNum = num
        listeners.forEach { it.onRuleNumChanged(num) }
    }
}
