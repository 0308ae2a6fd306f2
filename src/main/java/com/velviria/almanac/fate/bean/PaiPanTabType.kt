/*
 * Defines a closed set of tab kinds, each a singleton holding an action key and a label read from
 * string resources.
 */
package com.velviria.almanac.fate.bean

import com.velviria.almanac.fate.R
import com.velviria.almanac.util.res.ResourceUtils

import java.io.Serializable

/**
 * Being sealed, a when over the four objects can be exhaustive. Each tabText is read once, on the
 * object's first access, and then kept.
 */
sealed class PaiPanTabType(
    val action: String,
    val tabText: String,
): Serializable {

    object MGXJ: PaiPanTabType(
        action = "mgxj",
        tabText = ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_mgxj)
    )

    object SSXJ: PaiPanTabType(
        action = "ssxj",
        tabText = ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_ssxj)
    )

    object TWMP: PaiPanTabType(
        action = "twmp",
        tabText = ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_twmp)
    )

    object ZYPP: PaiPanTabType(
        action = "zypp",
        tabText = ResourceUtils.getString(R.string.yunshi_bzmp_main_tab_zypp)
    )
}
