package com.teldabex.sdk.ui.base

import androidx.lifecycle.MutableLiveData

/**
 * A [MutableLiveData] that always holds a value, so [getValue] never returns null.
 */
class LiveNonNullData<T : Any>(initial: T) : MutableLiveData<T>(initial) {
    /**
     * A null set through setValue or postValue makes this throw NullPointerException.
     */
    override fun getValue(): T = super.getValue()!!
}
