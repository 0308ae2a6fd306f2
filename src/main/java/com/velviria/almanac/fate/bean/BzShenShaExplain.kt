package com.velviria.almanac.fate.bean

/**
 * <p>八字神煞实体类</p>
 */
data class BzShenShaExplain(
        val explain: Explain?
)
