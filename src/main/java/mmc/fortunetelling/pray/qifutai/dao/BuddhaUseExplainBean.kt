package mmc.fortunetelling.pray.qifutai.dao

import java.io.Serializable

/** Usage notes of a qifutai offering: one tab per content entry. */
data class BuddhaUseExplainBean(val content: List<BuddhaUseExplainContent>? = null) : Serializable

/** One tab: its title, the explain rows and up to two action buttons. */
data class BuddhaUseExplainContent(
    val title: String? = null,
    val data: List<BuddhaUseExplainData>? = null,
    val act: List<BuddhaUseExplainAct>? = null
) : Serializable

data class BuddhaUseExplainData(
    val title: String? = null,
    val content: String? = null
) : Serializable

/** A button: its text and the route (ActionRouter) it opens. */
data class BuddhaUseExplainAct(
    val action_title: String? = null,
    val action: String? = null
) : Serializable
