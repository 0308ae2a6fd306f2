package com.velviria.almanac.almanac.bean

import java.io.Serializable

/** The zeri advice service's answer for a day and matter: its hexagram. */
data class GuaXiangData(var guaxiang: Guaxiang? = null) : Serializable

/** A hexagram: its name and the advice it gives. */
data class Guaxiang(var name: String? = null, var content: String? = null) : Serializable
