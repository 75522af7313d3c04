/*
 * Builds the IdentificationService that AppModule registers under IdentificationUseCase. Its
 * backendApi is resolved from the scope by type, and passed parameters are ignored.
 */
package di

import identification.IdentificationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdentificationServiceDefinition : kotlin.Function2<Scope, ParametersHolder, IdentificationService> {
    override fun invoke(scope: Scope, params: ParametersHolder): IdentificationService {
        return IdentificationService(
            backendApi = scope.get()
        )
    }
}
