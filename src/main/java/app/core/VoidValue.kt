package app.core

/**
 * The single value returned by functions that return nothing else.
 */
object VoidValue {
    override fun toString() = "VoidValue"
}
