/*
 * An open, empty class whose bare companion gives companion extensions a receiver.
 */
package app.navigation

open class NavigationConstants {
    companion object
}
