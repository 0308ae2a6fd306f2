/*
 * Serializable wrapper whose nullable list field carries the course home payload.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

data class CourseMainBean(
        val list: CourseMainData? = null
) : Serializable
