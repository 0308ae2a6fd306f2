package app.sizing

/**
 * Holds one size fixed at construction; open so subclasses can carry it.
 */
open class FloatHolder {

    val autonomousSize: Float

    /** The sort key; starts as the size given at construction, subclasses may carry their own. */
    open var itemSort: Float

    constructor(autonomousSize: Float) {
        this.autonomousSize = autonomousSize
        this.itemSort = autonomousSize
    }

    fun getSize(): Float = autonomousSize
}
