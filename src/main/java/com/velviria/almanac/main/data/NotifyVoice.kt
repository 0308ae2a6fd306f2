package com.velviria.almanac.main.data

import java.io.Serializable

/**
 * A reminder sound: id 0 is the bundled tone, -1 vibration, -2 silence. `file` is a local path
 * (or an assets:// uri) and wins over `url` when not blank.
 */
data class NotifyVoice(
    var id: Int = 0,
    var name: String? = null,
    var url: String? = null,
    var file: String? = null
) : Serializable
