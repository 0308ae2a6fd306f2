/*
 * Global mutable theme values exposed as plain Java fields; the numbers start at zero and typeface
 * at null until assigned.
 */
package app.ctx

import android.graphics.Typeface

/**
 * 全局主题配置
 */
object ThemeConfig {
    @JvmField
    var primaryColor: Int = 0
    @JvmField
    var accentColor: Int = 0
    @JvmField
    var textSize: Float = 0.0f
    @JvmField
    var fontStyle: Int = 0
    @JvmField
    var typeface: Typeface? = null
}
