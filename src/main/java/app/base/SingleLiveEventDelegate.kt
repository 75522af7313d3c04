package app.base

import com.teldabex.sdk.ui.base.SingleLiveEvent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate that holds a [SingleLiveEvent].
 * Used in [BaseViewModel] for its events.
 */
internal class SingleLiveEventDelegate<T> : ReadOnlyProperty<Any, SingleLiveEvent<T>> {
    /**
     * One event per delegate, so every read of the property returns the same instance.
     */
    val event = SingleLiveEvent<T>()
    override fun getValue(thisRef: Any, property: KProperty<*>) = event
}
