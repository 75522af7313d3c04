/*
 * Keeps process-wide mutable session data in one shared object. StartSessionUseCase calls reset()
 * and then fills in the token session, language, consent and registration flags, documents,
 * proof-of-address flag and identification id. Document selection, MRZ text, results and
 * completion are left for other code to set.
 */
package app.sdk.session

import com.teldabex.sdk.enums.Language
import com.teldabex.sdk.usecase.document.DocumentType
import token.Session

/**
 * Object that stores config data.
 */
object SessionState {

    /**
     * Config data for Later use
     */
    var identificationId: String = ""
    var session: Session = Session.Empty
    var language: Language = Language.English
    var skipConsent: Boolean = false
    var registration: Boolean = false
    var documents: List<DocumentTypeInfo> = listOf()
    var proofOfAddress: Boolean = false

    /**
     * Currently selected document
     */
    var documentType: DocumentType? = null
    /**
     * -1 means no document index is chosen, and reset() restores that value.
     */
    var documentIndex: Int = -1

    /**
     * Whether the selected document is a passport
     */
    fun isPassportDocument(): Boolean {
        return documentType == DocumentType.Passport
    }

    var mrzText: String = ""
    /**
     * This is a val, so reset() clears the list in place rather than replacing it.
     */
    val results: MutableList<Any?> = mutableListOf()
    var completed: Boolean = false

    fun reset() {
        identificationId = ""
        session = Session.Empty
        skipConsent = false
        documents = listOf()
        registration = false
        proofOfAddress = false
        documentType = null
        mrzText = ""
        documentIndex = -1
        language = Language.English
        results.clear()
        completed = false
    }
}
