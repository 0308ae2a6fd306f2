package mmc.wish.main.bean

import java.io.Serializable

/** Reply of the user's fude total: `data.fude`, or the server's `msg`. */
data class FuDeBean(
    val msg: String? = null,
    val data: FuDeData? = null
) : Serializable

data class FuDeData(val fude: String? = null) : Serializable
