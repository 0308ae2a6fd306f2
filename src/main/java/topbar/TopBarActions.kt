package topbar

/** What the end button of a page's top bar does; the page that owns the bar sets endOneAction. */
object TopBarActions {
    @JvmStatic
    var endOneAction: (() -> Unit)? = null

    @JvmStatic
    fun onEndOneClick() {
        endOneAction?.invoke()
    }
}
