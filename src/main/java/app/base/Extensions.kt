package app.base

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.teldabex.sdk.ui.base.LiveNonNullData
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate that holds a [MutableLiveData] exposed as [LiveData].
 */
class LiveDataDelegate<T> : ReadOnlyProperty<Any, MutableLiveData<T>> {
    /**
     * One MutableLiveData per delegate; every read of the property returns that same instance.
     */
    val liveData = MutableLiveData<T>()
    override fun getValue(thisRef: Any, property: KProperty<*>) = liveData
}

/**
 * Delegate that holds a [LiveNonNullData] starting at [initial].
 */
class LiveNonNullDelegate<T : Any>(initial: T) : ReadOnlyProperty<Any, LiveNonNullData<T>> {
    val liveData = LiveNonNullData(initial)
    override fun getValue(thisRef: Any, property: KProperty<*>) = liveData
}

/**
 * Sets the value of a LiveData that this SDK created as mutable; off the main thread it is posted.
 */
fun <T> LiveData<T>.setData(value: T) {
    // Throws ClassCastException for a LiveData that is not a MutableLiveData.
    val data = this as MutableLiveData<T>
    // On the main thread the value is set at once; elsewhere postValue delivers it later, and of
    // several posts before delivery only the last is seen.
    if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
}

fun LiveData<Unit>.call() = setData(Unit)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Clicks within a second of the last handled one are ignored.
 */
fun View.clickWithDebounce(action: () -> Unit) {
    // lastClick belongs to this listener and starts at 0, so the first click always runs.
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // With the first click at t, a click at t+500 ms is ignored and one at t+1200 ms runs.
        if (now - lastClick >= 1000L) {
            lastClick = now
            action()
        }
    }
}

fun Context.colorInt(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
