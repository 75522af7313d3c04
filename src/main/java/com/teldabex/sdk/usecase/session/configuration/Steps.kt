/*
 * One session step: its kind, an integer order and a setupId.
 */
package com.teldabex.sdk.usecase.session.configuration

import androidx.annotation.Keep

@Keep
data class Steps(
    val type: StepType,
    val order: Int,
    val setupId: String
) {

    enum class StepType {
        Consent,
        Registration,
        KycIdentification,
        Unknown;

        /**
         * Empty companion lets extensions be declared on StepType itself.
         */
        companion object
    }
}
