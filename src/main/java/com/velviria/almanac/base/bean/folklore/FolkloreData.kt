/*
 * The folk custom notes of the day's twelve shichen from the omen service ("/algorithm/omen/hour"):
 * list[i] holds the notes of the i-th shichen, 子 first.
 */
package com.velviria.almanac.base.bean.folklore

data class FolkloreData(
    val list: List<List<Folklore>>? = null
) {
    /**
     * The notes of shichen [index]; null when the service sent none for it.
     */
    fun getFolkloreList(index: Int): List<Folklore>? = list?.getOrNull(index)
}
