/*
 * Defines a fixed set of three tabs, each pairing an action key with label text read from string
 * resources.
 */
package com.velviria.almanac.fate.bean

import com.velviria.almanac.fate.R
import com.velviria.almanac.util.res.ResourceUtils
import java.io.Serializable

/**
 * The sealed class and private constructor keep the tabs to these three objects.
 */
sealed class YunShiTabType private constructor(val action: String, val tabText: String) : Serializable {
    /**
     * Each object reads its label once, on first access, and keeps it afterwards.
     */
    object DYMP : YunShiTabType("dymp", ResourceUtils.getString(R.string.yunshi_dymp_main_tab_dymp))
    object LNYS : YunShiTabType("lnys", ResourceUtils.getString(R.string.yunshi_dymp_main_tab_lnys))
    object LYYS : YunShiTabType("lyys", ResourceUtils.getString(R.string.yunshi_dymp_main_tab_lyys))
}
