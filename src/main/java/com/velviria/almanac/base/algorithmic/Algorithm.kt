package com.velviria.almanac.base.algorithmic

import android.content.Context
import com.velviria.alg.lunar.Lunar

/** The almanac's name tables (stems, branches, animals), handed to Lunar's name lookups. */
class Algorithm(context: Context?) {

    /** The animal's branch name, which the shengxiao lists put before the animal (0 gives 子, as in 子鼠). */
    fun getAnimalName(index: Int): String = Lunar.getDiZhiString(index)

    /** The earthly branch of an animal, e.g. 0 gives 子. */
    fun getSymbol(index: Int): String = Lunar.getDiZhiString(index)

    companion object {
        @JvmField
        val animalNames: Array<String> = arrayOf("鼠", "牛", "虎", "兔", "龍", "蛇", "馬", "羊", "猴", "雞", "狗", "豬")
    }
}
