package com.teldabex.sdk.ui.base

import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that emits a single event to an observer, acting much like a callback.
 * If multiple observers are subscribed, only one of them is notified of each new value.
 *
 * @param <T> The type of data emitted by this LiveData object.
 */
@Keep
class SingleLiveEvent<T> : MutableLiveData<T>() {

    // Flag indicating whether there is a pending event to be dispatched.
    private val pending = AtomicBoolean(false)

    /**
     * Sets a new value for the LiveData object.
     *
     * @param value The new value to be set.
     */
    @MainThread
    override fun setValue(value: T) {
        // The flag must be set before super.setValue, because dispatch to observers happens inside
        // that call and checks it.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Observes changes to the LiveData object.
     *
     * @param owner    The LifecycleOwner to associate with this LiveData.
     * @param observer The observer that will receive updates.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Observe changes to the LiveData and only notify the observer if there is a pending event.
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                // Only the first wrapper to reset the flag delivers a value. A value set while no
                // observer is active is delivered once, when one becomes active.
                observer.onChanged(t)
            }
        }
    }
}
