/*
 * Builds the session JSON the test backend serves, with keyword arguments switching the steps,
 * document types, liveness mode, NFC, screen recording and identification status.
 */
package harness

/**
 * Session descriptions for the backend stand-in.
 */
object Sessions {
    const val ID = "iv-1"

    /**
     * Each optional step carries its own trailing comma, so the steps array stays valid JSON
     * whichever are left out, and orders stay 1, 2 and 3 regardless. Active and passive liveness
     * are always opposite. Additional documents and NFC are enabled exactly when their argument
     * differs from "[]" or "No".
     */
    fun session(
        documents: String = """[{"name": "Passport", "parts": [{"name": "Front"}]}]""",
        consent: Boolean = true,
        registration: Boolean = false,
        recording: Boolean = false,
        active: Boolean = true,
        additional: String = "[]",
        nfc: String = "No",
        status: String = """{"status": "Successful"}""",
        waiting: Boolean = false,
    ) = """
        {
          "identityVerificationId": "$ID",
          "sessionScreenRecording": $recording,
          "steps": [
            ${if (consent) """{"type": "Consent", "order": 1, "setupId": "consent-1"},""" else ""}
            ${if (registration) """{"type": "Registration", "order": 2, "setupId": "registration-1"},""" else ""}
            {"type": "KycIdentification", "order": 3, "setupId": "kyc-setup-1"}
          ],
          "config": {
            "document": {"enabled": true, "types": $documents},
            "face": {"enabled": true, "activeLivenessEnabled": $active, "passiveLivenessEnabled": ${!active}},
            "resultsWaiting": {"enabled": $waiting, "autoCompleteSkip": false},
            "additionalDocument": {"enabled": ${additional != "[]"}, "types": $additional},
            "nfc": {"enabled": ${nfc != "No"}, "type": {"name": "$nfc"}}
          },
          "identificationStatus": $status
        }
    """.trimIndent()

    fun passport() = session()
}
