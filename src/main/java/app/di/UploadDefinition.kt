package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import di.SessionApi as UploadApi
import document.DocumentRepository as UploadUseCase

/**
 * Koin definition building an UploadUseCase around the UploadApi resolved from the scope.
 */
class UploadDefinition : (Scope, ParametersHolder) -> UploadUseCase {

    companion object {
        val instance = UploadDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): UploadUseCase {
        return UploadUseCase(scope.get<UploadApi>())
    }
}
