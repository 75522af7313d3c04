/*
 * Koin definition function that creates a SessionDataSource from the SessionState and LocalStore
 * resolved in the scope, in that constructor order; it ignores call-site parameters.
 */
package app.di

import app.sdk.session.SessionState
import datasource.SessionDataSource
import localstore.LocalStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionDataSourceDefinition : (Scope, ParametersHolder) -> SessionDataSource {

    companion object {
        val instance = SessionDataSourceDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): SessionDataSource {
        return SessionDataSource(scope.get<SessionState>(), scope.get<LocalStore>())
    }
}
