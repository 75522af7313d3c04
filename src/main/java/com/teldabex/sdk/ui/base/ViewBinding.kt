/*
 * Caches views found by id under a lazily supplied root; clearViews empties that cache.
 */
package com.teldabex.sdk.ui.base

import android.view.View
import androidx.lifecycle.LifecycleObserver

class ViewBinding(private val root: () -> View?) : LifecycleObserver {

    private val views = mutableMapOf<Int, View?>()

    fun <T : View> findView(id: Int): T? {
        // A cached null counts as a miss, so a view that was not found is looked up again on every
        // call.
        return (views[id] ?: root()?.findViewById<T>(id).also {
            views[id] = it
        }) as? T
    }

    fun clearViews() = views.clear()
}
