/*
 * Defines a closed set of tab types, each pairing a short action key with a tab label, and marks
 * them Serializable.
 */
package com.velviria.almanac.fate.bean

import com.velviria.almanac.fate.R
import com.velviria.almanac.util.res.ResourceUtils
import java.io.Serializable

sealed class AnalyseTabType(val action: String, val tabText: String) : Serializable {

    /**
     * tabText is read from string resources once, when each object is first accessed, so it keeps
     * that text after any later locale change.
     */
    object BZCY : AnalyseTabType("bzcy", ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_bzcy))

    object SYFX : AnalyseTabType("syfx", ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_syfx))

    object XTGJ : AnalyseTabType("xtgj", ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_xtgj))

    object XTYY : AnalyseTabType("xtyy", ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_xtyy))

    object JKYS : AnalyseTabType("jkys", ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_jkys))
}
