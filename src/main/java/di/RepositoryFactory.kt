package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.SessionApiSource as SessionRepository

/**
 * Koin definition that resolves the api dependency from the calling scope, giving a new
 * SessionRepository per call.
 */
internal object RepositoryFactory : kotlin.Function2<Scope, ParametersHolder, SessionRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionRepository {
        return SessionRepository(
            api = scope.get()
        )
    }
}
