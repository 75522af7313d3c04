package app.sdk.session

/**
 * NFC configuration: whether NFC is enabled and its scan type.
 */
data class NfcConfig(val enabled: Boolean, val type: NfcType) {
    override fun toString(): String = "Nfc(enabled=$enabled, type=$type)"

    companion object {
        /**
         * Fallback when NFC is off; the type is NfcType.Empty, which has a blank name.
         */
        val Disabled = NfcConfig(enabled = false, type = NfcType.Empty)
    }
}
