package mmc.fortunetelling.pray.qifutai.dao

import java.io.Serializable

/** One page of the user's fude (merit) records. */
data class BuddhaNumRecordBean(val items: List<BuddhaNumRecordItem>? = null) : Serializable

/**
 * One fude record; `created_at` is seconds as text, `action` "add" for a gain, `nums` the amount.
 */
data class BuddhaNumRecordItem(
    val action: String? = null,
    val content: String? = null,
    val created_at: String? = null,
    val nums: String? = null
) : Serializable
