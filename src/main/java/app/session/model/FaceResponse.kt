/*
 * Converts deserialized face settings into FaceConfig and reads each absent flag as false, so a
 * payload with only enabled set to true turns both liveness checks off.
 */
package app.session.model

import app.sdk.session.FaceConfig
import com.google.gson.annotations.SerializedName

internal data class FaceResponse(
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("activeLivenessEnabled") var activeLivenessEnabled: Boolean? = null,
    @SerializedName("passiveLivenessEnabled") var passiveLivenessEnabled: Boolean? = null,
) {
    fun toModel(): FaceConfig =
        FaceConfig(
            enabled = enabled ?: false,
            activeLivenessEnabled = activeLivenessEnabled ?: false,
            passiveLivenessEnabled = passiveLivenessEnabled ?: false,
        )
}
