/*
 * What AlmanacServiceImpl asks of the home huangli fragment: clear its ads, show a chosen day, and
 * refresh one card of the list.
 */
package com.velviria.almanac.almanac

import java.util.Calendar

interface HomeHuangliFragment {
    fun removeAllAd()

    fun showDate(calendar: Calendar)

    fun notificationDataChange(position: Int)
}
