/*
 * Logger whose methods all have empty bodies, so calls routed to it produce no output.
 */
package app.logging

/**
 * 默认空实现，不输出日志
 */
class NoOpLogger : Logger {
    override fun verbose(tag: String, msg: String) {}
    override fun exception(tag: String, msg: String, error: Throwable) {}
    override fun debug(tag: String, msg: String) {}
    override fun error(tag: String, msg: String) {}
    override fun info(tag: String, msg: String) {}
}
