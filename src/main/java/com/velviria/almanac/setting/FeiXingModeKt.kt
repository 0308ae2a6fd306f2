/*
 * Map a cached string to the FeiXingMode with an equal cacheValue; a string matching neither gives
 * null, or TraditionalMode through modeOrDefault.
 */
package com.velviria.almanac.setting

fun String?.modeOrDefault(): FeiXingMode = findMode() ?: FeiXingMode.TraditionalMode

fun String?.findMode(): FeiXingMode? = when(this){
    FeiXingMode.TraditionalMode.cacheValue->FeiXingMode.TraditionalMode
    FeiXingMode.IndependentMode.cacheValue->FeiXingMode.IndependentMode
    else->null
}

fun String?.findFeiXingMode(): FeiXingMode? = findMode()
