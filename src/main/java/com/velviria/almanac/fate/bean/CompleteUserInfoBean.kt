/*
 * Wraps the guide texts and form rows of each step of the birth-info flow.
 */
package com.velviria.almanac.fate.bean

/**
 * The complete-birth-info form reply.
 */
data class CompleteUserInfoBean(
    val data: Data? = null,
) {
    data class Data(val list: Steps? = null)
    /**
     * The six steps are separate fields, not a list, so their order is fixed by name.
     */
    data class Steps(val beforeGuide: Step? = null, val step1: Step? = null, val step2: Step? = null, val step3: Step? = null, val step4: Step? = null, val afterGuide: Step? = null)
    data class Step(val title: String? = null, val info: String? = null, val data: List<CompleteUserInfoDataItem>? = null)
}
