package com.velviria.user_lib.entity

import java.io.Serializable

/** A family member of a user file (couple, father, mother, a child): the birth data and the name. */
data class UserMan(
    var birthday: String? = null,
    var clear_hour: Int? = 0,
    var gender: Int? = null,
    var is_solar: Int? = 0,
    var username: String? = null
) : Serializable
