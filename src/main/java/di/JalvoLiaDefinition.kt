package di

import app.jalvolia.JalvoLiaApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition building a JalvoLiaApiService from the session API and the liveness upload use
 * case resolved from the scope.
 */
internal object JalvoLiaDefinition : kotlin.Function2<Scope, ParametersHolder, JalvoLiaApiService> {
    /**
     * Both arguments are resolved by parameter type when the service is first requested, so a
     * missing definition fails then.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): JalvoLiaApiService {
        return JalvoLiaApiService(
            backendApi = scope.get(),
            activeLivenessCheckUseCase = scope.get()
        )
    }
}
