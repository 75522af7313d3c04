package di

import app.jalvolia.LivenessApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition building a LivenessApiClient; the api argument is resolved by type from the
 * scope.
 */
internal object LivenessDefinition : kotlin.Function2<Scope, ParametersHolder, LivenessApiClient> {
    /**
     * Builds a new client on each call; resolution fails here if no definition matches the api
     * parameter's type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LivenessApiClient {
        return LivenessApiClient(
            api = scope.get()
        )
    }
}
