package app.sizing

/**
 * Holds one size fixed at construction; open so subclasses can carry it.
 */
open class FloatHolder {

    val autonomousSize: Float
    constructor(autonomousSize: Float) {
        this.autonomousSize = autonomousSize
    }
}
