/*
 * No-op callback, used by LogSink as the success action for sends.
 */
package teldabex.events

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
