/*
 * Global mutable screen width, height and density, all zero until something assigns them.
 */
package app.ctx

/**
 * 全局布局配置
 */
object LayoutConfig {
    @JvmField
    var width: Int = 0
    @JvmField
    var height: Int = 0
    @JvmField
    var density: Int = 0
}
