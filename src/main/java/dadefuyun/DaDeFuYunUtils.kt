package dadefuyun

import java.security.MessageDigest

/**
 * The dade fuyun (大德福运) pay points. A pay point at the pay server names the fu it bought by its
 * type and id, the last two numbers of the point ("..._3_12" or "....3.12"); the app keeps it as
 * "type_id".
 */
object DaDeFuYunUtils {

    /** The point as "type_id", or null when the point names no type and id. */
    @JvmStatic
    fun convertPointId(pointId: String): String? {
        val numbers = pointId.split('_', '.', '-').filter { it.isNotEmpty() && it.all(Char::isDigit) }
        if (numbers.size < 2) return null
        return numbers[numbers.size - 2].toInt().toString() + "_" + numbers.last().toInt()
    }

    /** The fingerprint an order of the point is kept under: the MD5 (hex) of "dadefuyun_" + point. */
    @JvmStatic
    fun getDaDeFuYunFingerPrint(pointId: String): String =
        MessageDigest.getInstance("MD5").digest(("dadefuyun_$pointId").toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
