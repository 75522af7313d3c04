/*
 * Builds a new SessionDataSource on each lookup, resolving its api from the scope by type;
 * parameters are unused.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sessiondata.SessionDataSource

internal object SessionDataSourceDefinition : kotlin.Function2<Scope, ParametersHolder, SessionDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionDataSource {
        return SessionDataSource(
            api = scope.get()
        )
    }
}
