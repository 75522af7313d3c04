/*
 * Koin definition function that builds a SessionRepository from the scope's SessionState and
 * SessionStorage; it leaves the repository's coroutine context at its Dispatchers.IO default.
 */
package app.di

import app.sdk.session.SessionState
import app.session.SessionRepository
import app.session.SessionStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionRepositoryDefinition: (Scope, ParametersHolder) -> SessionRepository {

    companion object {
        val instance = SessionRepositoryDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): SessionRepository {
        return SessionRepository(scope.get<SessionState>(), scope.get<SessionStorage>())
    }
}
