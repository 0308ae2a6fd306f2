/*
 * Converts colour ints to #AARRGGBB strings and back. parseColor passes a string to
 * Color.parseColor only after isValidHex accepts it, and returns null otherwise.
 */
package app.color

import android.graphics.Color
import java.util.Locale

/**
 * 十六进制颜色工具类
 */
object HexColor {

    //转色值

    fun toHexString(color: Int, alpha: Int = 255, upperCase: Boolean = true): String {
        val buffer = StringBuffer()
        var red = Integer.toHexString(Color.red(color))
        var green = Integer.toHexString(Color.green(color))
        var blue = Integer.toHexString(Color.blue(color))
        // The alpha written out comes from this parameter, not from the colour's own alpha bits.
        // For example, colour 0x000A0B0C with the default 255 yields "#FF0A0B0C".
        var alpha =Integer.toHexString(alpha)
        // Integer.toHexString drops leading zeros, so single-digit channels (0 to 15) are padded
        // to keep every field two characters wide.
        if (red.length == 1) {
            red = "0" + red
        }
        if (green.length == 1) {
            green = "0" + green
        }
        if (blue.length == 1) {
            blue = "0" + blue
        }
        if (alpha.length == 1) {
            alpha = "0" + alpha
        }
        buffer.append("#")
        if (upperCase) {
            buffer.append(alpha.uppercase(Locale.ROOT))
            buffer.append(red.uppercase(Locale.ROOT))
            buffer.append(green.uppercase(Locale.ROOT))
            buffer.append(blue.uppercase(Locale.ROOT))
        } else {
            buffer.append(alpha)
            buffer.append(red)
            buffer.append(green)
            buffer.append(blue)
        }
        return buffer.toString()
    }

    fun parseColor(hex: String): Int? {
        if (isValidHex(hex)) {
            return Color.parseColor(hex)
        }
        return null
    }

    /**
     * 是否为有效颜色
     */
    fun isValidHex(color: String): Boolean {
        if (!color.startsWith("#")) {
            return false
        }
        // The length check rejects most bad input before the regex runs, and the regex then
        // accepts only #RRGGBB or #AARRGGBB.
        if (color.length != 7 && color.length != 9) {
            return false
        }
        return color.matches(Regex("(#[0-9a-fA-F]{6})|(#[0-9a-fA-F]{8})"))
    }

}
