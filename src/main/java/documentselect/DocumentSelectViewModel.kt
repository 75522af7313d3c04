/*
 * Turns the session's documents into the list of selectable types and stores the user's choice on
 * the session. With exactly one type, init selects it at once and fires completion without
 * publishing a list; otherwise the list goes to documents for display.
 */
package documentselect

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegate
import app.base.SingleLiveEventDelegate
import app.base.call
import app.base.setData
import app.sdk.session.SessionState
import com.teldabex.sdk.usecase.document.DocumentType

internal class DocumentSelectViewModel(private val session: SessionState) : BaseViewModel() {
    val documents: LiveData<List<DocumentType>> by LiveDataDelegate<List<DocumentType>>()

    val completed: LiveData<Unit> by SingleLiveEventDelegate()

    init {
        val supportedDocumentTypes = session.documents.map { it.type }
        if(supportedDocumentTypes.size == 1) {
            selectDocument(supportedDocumentTypes.first())
        } else {
            documents.setData(supportedDocumentTypes)
        }
    }

    fun selectDocument(documentType: DocumentType) {
        // The choice is written to the shared session before completion fires, so the handler of
        // completed can already read it.
        session.documentType = documentType
        completed.call()
    }
}
