/*
 * Records a statistics event each time the search icon is clicked.
 */
package mmc.wish.main

import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil

object SearchClickAction : () -> Unit {

    override fun invoke() {
        StatisticsUtil.onEvent("V213_qifu_sousuo_click")
    }
}
