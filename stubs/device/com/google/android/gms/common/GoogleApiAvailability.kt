package com.google.android.gms.common

import android.content.Context

/**
 * Stand-in for Google Play services' availability check (com.google.android.gms:play-services-base),
 * which looks for the Play services app these machines lack: the stand-in device has them, the
 * text recognition stand-in being what runs on them.
 */
class GoogleApiAvailability private constructor() {

    /**
     * Always SUCCESS; nothing is checked.
     */
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance() = instance
    }
}
