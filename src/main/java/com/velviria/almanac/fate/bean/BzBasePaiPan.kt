package com.velviria.almanac.fate.bean

/**
 * The chart (pai pan) reply.
 */
data class BzBasePaiPan(
    val paiPan: PaiPan? = null,
) {
    data class PaiPan(val pan: Pan? = null, val guJi: List<GuJi>? = null)
}
