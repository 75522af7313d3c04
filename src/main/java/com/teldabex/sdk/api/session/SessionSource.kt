package com.teldabex.sdk.api.session

import androidx.annotation.Keep

/**
 * Where a session was opened from; this SDK always reports Android.
 */
@Keep
enum class SessionSource {
    Android
}
