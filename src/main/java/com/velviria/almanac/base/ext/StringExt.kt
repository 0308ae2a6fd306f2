package com.velviria.almanac.base.ext

import oms.mmc.util.StringUtils

/**
 * Opens the "data" field of the fortune services' replies. The services send the JSON of a reply
 * as Base64 text (as StringUtils.decode reads the compass service); every form the callers use
 * goes through the one decode. Text that is not Base64 gives null.
 */
object StringExt {

    val instance: StringExt get() = this

    fun decode(data: String?): String? = StringUtils.decode(data)

    fun decrypt(data: String?): String? = decode(data)

    fun decryptAes(data: String?): String? = decode(data)

    fun decodeData(data: String?): String? = decode(data)

    fun decodeString(data: String?): String? = decode(data)

    fun decodeText(data: String?): String? = decode(data)

    fun toStringDecode(data: String?): String? = decode(data)

    fun transform(data: String?): String? = decode(data)
}
