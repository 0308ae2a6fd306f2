/*
 * Serializable record pairing an age and year with gz and changSheng.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class PaiPanLiuNianPanSingleYearBean(
    val age: Int,
    val year: Int,
    val gz: String,
    val changSheng: String
) : Serializable
