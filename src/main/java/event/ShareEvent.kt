package event

/** Asks the weather page at [position] to share itself. */
data class ShareEvent(val position: Int)
