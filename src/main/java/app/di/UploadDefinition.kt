package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import di.SessionApi
import document.DocumentRepository

/**
 * Koin definition building a DocumentRepository around the SessionApi resolved from the scope.
 */
class UploadDefinition : (Scope, ParametersHolder) -> DocumentRepository {

    companion object {
        val instance = UploadDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): DocumentRepository {
        return DocumentRepository(scope.get<SessionApi>())
    }
}
