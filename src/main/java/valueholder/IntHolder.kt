/*
 * Wraps a single Int in an object whose value is read-only.
 */
package valueholder

class IntHolder constructor(value: Int) {

    val value = value

}
