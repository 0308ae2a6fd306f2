package app.logging

/**
 * 日志配置
 * <p>
 * 控制日志开关和 Logger 实现。
 */
object LogConfig {
    /** 日志总开关 */
    var enabled: Boolean = false
        /**
         * Private setter: only LogConfig itself can turn logging on.
         */
        private set

    /** Logger 实现，默认空实现 */
    var logger: Logger? = NoOpLogger()
        private set
}
