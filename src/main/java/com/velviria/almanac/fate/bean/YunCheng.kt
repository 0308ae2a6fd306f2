/*
 * Holds one fortune section's heading, its analysis lines, and whether it is unlocked.
 */
package com.velviria.almanac.fate.bean

/**
 * If the last two arguments are left out, the section is not unlocked and has no lockTitle.
 */
data class YunCheng(val biao_ti: String?, val fen_xi: List<String>?,val isUnLock : Boolean=false,val lockTitle:CharSequence?=null)
