package ua

/** Told when the qifu numbers kept in [AlmanacSettings] change. */
interface SettingsCallback {
    fun onFuDeNumChanged(fuDeNum: Int) {}

    fun onRuleNumChanged(ruleNum: Int) {}
}
