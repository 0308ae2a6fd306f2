/*
 * Forwards each log call to the logger held by LogConfig, but only when LogConfig.enabled is true.
 * If the logger is null, the call is dropped silently.
 */
package app.logging

/**
 * 模块内部日志工具。
 * - 默认不输出，是否输出由 {@link LogConfig} 决定。
 */
object AppLog {
    
    fun verbose(tag: String, msg: String) {
        if(LogConfig.enabled.not()) return
        LogConfig.logger?.verbose(tag, msg)
    }

    /**
     * Uses the same gate as the other levels, and the Throwable is passed on unchanged.
     */
    fun exception(tag: String, msg: String, error: Throwable) {
        if(LogConfig.enabled.not()) return
        LogConfig.logger?.exception(tag, msg, error)
    }
    
    fun debug(tag: String, msg: String) {
        if(LogConfig.enabled.not()) return
        LogConfig.logger?.debug(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if(LogConfig.enabled.not()) return
        LogConfig.logger?.error(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if(LogConfig.enabled.not()) return
        LogConfig.logger?.info(tag, msg)
    }
}
