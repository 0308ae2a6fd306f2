package mmc.fortunetelling.pray.qifutai.dao

import java.io.Serializable

/** One page of the user's fubi (score) records. */
data class UserScoreRecordBean(val list: List<UserScoreRecordListBean>? = null) : Serializable
