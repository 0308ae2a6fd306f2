package remind

/** A festival group a reminder can be set for. */
data class FestivalItem(val id: Int, val name: String)
