/*
 * Serializable notification entry holding a drawable icon, a title, a description and an optional
 * module.
 */
package com.velviria.almanac.base.bean

import androidx.annotation.DrawableRes
import java.io.Serializable

data class MainNotification(
    @DrawableRes
    val icon: Int,
    val title: String,
    val desc: String,
    val module: ModuleBean?
) :
    Serializable {
}
