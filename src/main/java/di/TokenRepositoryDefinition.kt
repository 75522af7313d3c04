package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.SessionApiSource

/**
 * Koin definition that resolves the api dependency from the calling scope, giving a new
 * SessionApiSource per call.
 */
internal object TokenRepositoryDefinition : kotlin.Function2<Scope, ParametersHolder, SessionApiSource> {
    /**
     * Parameters passed at injection are ignored; api comes only from the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SessionApiSource {
        return SessionApiSource(
            api = scope.get()
        )
    }
}
