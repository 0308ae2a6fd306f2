/*
 * Course home payload: a nullable guji course list plus one nullable CourseBlock.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

data class CourseMainData(
        val guji: List<MainCourse>? = null,
        val course: CourseBlock? = null
) : Serializable
