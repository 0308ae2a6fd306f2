/*
 * One explanation section from the almanac explanation service: a title and its text.
 */
package com.velviria.almanac.almanac.bean

import java.io.Serializable

data class Explain(
    var title: String? = null,
    var content: String? = null
) : Serializable
