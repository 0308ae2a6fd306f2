/*
 * A child tab of the huangli home page: its type key and the text shown on the tab.
 */
package com.velviria.almanac.base.bean

data class HuangLiTab(val type: String?, val tab: String?) {
    companion object {
        @JvmField
        val HuangLi = HuangLiTab("huangli", "黃曆")

        @JvmField
        val ShengXiao = HuangLiTab("shengxiao", "生肖")

        @JvmField
        val YunChengShu = HuangLiTab("yunchengshu", "運程書")
    }
}
