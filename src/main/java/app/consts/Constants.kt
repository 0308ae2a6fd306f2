/*
 * Declares an empty class whose companion object has no members.
 */
package app.consts

class Constants {
    companion object
}
