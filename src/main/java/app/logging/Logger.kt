/*
 * Common output contract; AppLog forwards each of its five levels to the matching method here.
 */
package app.logging

/**
 * Logger 接口定义
 * <p>
 * 统一模块的日志输出接口。
 */
interface Logger {
    fun verbose(tag: String, msg: String)
    fun exception(tag: String, msg: String, error: Throwable)
    fun debug(tag: String, msg: String)
    fun error(tag: String, msg: String)
    fun info(tag: String, msg: String)
}
