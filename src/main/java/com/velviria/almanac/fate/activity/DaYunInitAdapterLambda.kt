/*
 * Picks which holder class draws a JinSuanDaYunData from the index it receives. Index 2 gets
 * DaYunJieduHolder, and every other index gets DaYunNormalHolder.
 */
package com.velviria.almanac.fate.activity

import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.fate.bean.JinSuanDaYunData
import com.velviria.almanac.fate.holder.daYun.DaYunJieduHolder
import app.fate.ui.DaYunHeaderHolder as DaYunNormalHolder
import kotlin.reflect.KClass

object DaYunInitAdapterLambda : (Int, JinSuanDaYunData) -> KClass<out ItemViewDelegate<JinSuanDaYunData, *>> {
    override fun invoke(index: Int, item: JinSuanDaYunData): KClass<out ItemViewDelegate<JinSuanDaYunData, *>> {
        // For example, index 0, 1 or 5 resolves to DaYunNormalHolder, and only 2 resolves to
        // DaYunJieduHolder.
        return when (index) {
            1 -> {
                DaYunNormalHolder::class
            }
            2 -> {
                DaYunJieduHolder::class
            }
            else -> DaYunNormalHolder::class
        }
    }
}
