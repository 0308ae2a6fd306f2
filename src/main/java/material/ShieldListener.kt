/*
 * Told when the shield (whether the prayer features are hidden) changes.
 */
package material

fun interface ShieldListener {
    fun onShieldChanged(shielded: Boolean)
}
