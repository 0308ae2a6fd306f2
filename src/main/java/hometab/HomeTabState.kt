package hometab

/** State of the home tabs that the tab pages report: whether the VIP tab has been shown. */
object HomeTabState {
    private var vipTabShown = false

    @JvmStatic
    fun setVipTabShown(shown: Boolean) {
        vipTabShown = shown
    }

    @JvmStatic
    fun isVipTabShown(): Boolean = vipTabShown
}
