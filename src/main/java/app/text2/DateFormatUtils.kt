/*
 * Formats epoch millis or a Date with a pattern, building a fresh Locale.CHINA SimpleDateFormat on
 * every call.
 */
package app.text2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.formatMillis(format: String): String = SimpleDateFormat(format, Locale.CHINA).format(Date(this))

fun Date.formatDate(format: String): String = SimpleDateFormat(format, Locale.CHINA).format(this)
