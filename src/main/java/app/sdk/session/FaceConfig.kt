package app.sdk.session

/**
 * `Face` configuration: whether it is enabled and which liveness checks are enabled.
 */
data class FaceConfig(
    val enabled: Boolean,
    val activeLivenessEnabled: Boolean,
    val passiveLivenessEnabled: Boolean,
) {
    override fun toString(): String =
        "Face(enabled=$enabled, activeLivenessEnabled=$activeLivenessEnabled, passiveLivenessEnabled=$passiveLivenessEnabled)"

    companion object {
        /**
         * Fallback for sessions without face configuration: every flag is false, so no liveness
         * check is requested.
         */
        val Disabled = FaceConfig(
            enabled = false,
            activeLivenessEnabled = false,
            passiveLivenessEnabled = false
        )
    }
}
