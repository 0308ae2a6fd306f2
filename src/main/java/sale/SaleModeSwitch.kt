package sale

/**
 * Whether the VIP sale page shows the sale (struck-through original) price; the sale page sets it
 * from the remote config before its product list is built.
 */
object SaleModeSwitch {
    private var showSalePrice = true

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        showSalePrice = enabled
    }

    @JvmStatic
    fun isShowSalePrice(): Boolean = showSalePrice
}
