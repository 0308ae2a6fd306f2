package oms.mmc.fortunetelling.independent.base.utils

/** Store prices come in micros (millionths of the currency unit): 1,990,000 is 1.99. */
object PriceConverter {
    @JvmStatic
    fun convertMicrosToFloat(micros: Long): Float = micros / 1_000_000f
}
