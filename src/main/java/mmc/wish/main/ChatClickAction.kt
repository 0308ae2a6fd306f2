package mmc.wish.main

/**
 * A single shared instance, so every click uses the same handler.
 */
object ChatClickAction : () -> Unit {

    // Clicking the chat message icon does nothing
    override fun invoke() {
    }
}
