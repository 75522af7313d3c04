/*
 * Holds an NFC scan type name, with Empty as the fallback used by NfcConfig.Disabled.
 */
package app.sdk.session

/**
 * Entry of NFC type.
 */
data class NfcType(
    val name: String,
) {
    override fun toString(): String = "Type(name=$name)"

    companion object {
        val Empty = NfcType(name = "")
    }
}
