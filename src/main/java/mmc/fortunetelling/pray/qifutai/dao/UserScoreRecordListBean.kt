/*
 * Holds one score record as nullable strings, each defaulting to null so any subset of fields can
 * be set; being a data class gives value equality and copy, and Serializable lets instances pass
 * through Java serialization.
 */
package mmc.fortunetelling.pray.qifutai.dao

import java.io.Serializable

data class UserScoreRecordListBean(
        val action: String? = null,
        val action_type: String? = null,
        val amount: String? = null,
        val appid: String? = null,
        val channel: String? = null,
        val content: String? = null,
        val created_at: String? = null,
        val current: String? = null,
        val id: String? = null,
        val last: String? = null,
        val order_no: String? = null,
        val status: String? = null,
        val title: String? = null,
        val type: String? = null,
        val user_id: String? = null
) : Serializable
