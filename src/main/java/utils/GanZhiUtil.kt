package utils

import com.velviria.alg.lunar.Lunar

/** Numbers written as sixty-cycle stem-branch names: 0 is jia-zi, 1 yi-chou, ... 59 gui-hai. */
object GanZhiUtil {
    @JvmStatic
    fun format(index: Int): String {
        val i = ((index % 60) + 60) % 60
        return Lunar.TIAN_GAN[i % 10] + Lunar.DI_ZHI[i % 12]
    }

    /** The stem-branch name of a (lunar) year: 1984 is jia-zi. */
    @JvmStatic
    fun getCnLunarYear(year: Int): String = format(year - 4)
}
