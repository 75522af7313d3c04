package com.teldabex.sdk.screen

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

/**
 * Gives the fragment shown while the SDK loads; a host may give its own through the config.
 */
@Keep
interface LoadingScreenProvider {
    fun get(): Fragment
}

/**
 * Gives the start screen; it calls [StartScreenCallback.start] when the user goes on.
 */
@Keep
interface StartScreenProvider {
    fun get(callback: StartScreenCallback): Fragment
}

@Keep
interface StartScreenCallback {
    fun start()
}

/**
 * Gives the success screen; it calls [SuccessScreenCallback.onCompleted] when the user is done.
 */
@Keep
interface SuccessScreenProvider {
    /**
     * The success screen reports that the user is done only through this callback.
     */
    fun get(callback: SuccessScreenCallback): Fragment
}

@Keep
interface SuccessScreenCallback {
    fun onCompleted()
}
