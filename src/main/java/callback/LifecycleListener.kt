package callback

/**
 * Implemented by the screen that hosts the huangli page, so that the page can fade the bottom bar
 * while the page behind it slides in: alpha 1 is fully shown, 0 hidden.
 */
interface LifecycleListener {
    fun onBottomBarAlphaChange(alpha: Float)
}
