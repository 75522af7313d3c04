/*
 * Turns a deserialized step into the use-case Steps value, defaulting a missing order to -1 and a
 * missing setupId to empty.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.session.configuration.Steps

@Keep
public data class StepsResponse (
    @SerializedName("type") var type: Type? = null,
    @SerializedName("order") var order: Int? = null,
    @SerializedName("setupId") var setupId: String? = null
) {
    /**
     * The lookup uses the enum constant's name, not its type string, so Type.KycIdentification
     * maps only when StepType declares a constant with that same name.
     */
    internal fun toSteps() =
        Steps(
            // Unmatched or missing step names fall back to Unknown
            type?.name.orEmpty().let { name -> Steps.StepType.values().firstOrNull { it.name == name } ?: Steps.StepType.Unknown },
            order ?: -1,
            setupId.orEmpty()
        )

    @Keep
    public enum class Type constructor(val type: String) {
        Consent ("Consent"),

        Registration ("Registration"),

        KycIdentification ("KycIdentification"),

        Unknown("")
    }
}
