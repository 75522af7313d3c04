package documentselect

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.eventDelegate
import app.base.liveDataDelegate
import app.base.set
import app.base.trigger
import app.sdk.session.SessionState
import com.teldabex.sdk.usecase.document.DocumentType

internal class DocumentSelectViewModel(private val session: SessionState) : BaseViewModel() {
    val documents: LiveData<List<DocumentType>> by liveDataDelegate<List<DocumentType>>()

    val completed: LiveData<Unit> by eventDelegate()

    init {
        val supportedDocumentTypes = session.documents.map { it.type }
        // With exactly one supported type there is nothing to choose, so it is selected straight
        // away and the list is never published. An empty list is published as is and shows no
        // options.
        if(supportedDocumentTypes.size == 1) {
            selectDocument(supportedDocumentTypes.first())
        } else {
            documents.set(supportedDocumentTypes)
        }
    }

    fun selectDocument(documentType: DocumentType) {
        session.documentType = documentType
        completed.trigger()
    }
}
