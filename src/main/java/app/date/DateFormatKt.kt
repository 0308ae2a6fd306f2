/*
 * Formats epoch milliseconds or a Date with a caller-given pattern, building a new Locale.CHINA
 * SimpleDateFormat on every call.
 */
package app.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.formatMillis(format: String): String = SimpleDateFormat(format, Locale.CHINA).format(Date(this))

fun Date.formatDate(format: String): String = SimpleDateFormat(format, Locale.CHINA).format(this)
