package com.teldabex.sdk.enums

import androidx.annotation.Keep

/**
 * Which face liveness check the face step runs.
 */
@Keep
enum class LivenessCheck {
    Active,
    Passive
}
