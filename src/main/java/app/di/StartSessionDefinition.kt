/*
 * Module-internal Koin definition function that builds a StartSessionUseCase; it resolves the
 * first three arguments by inferred parameter type and fetches the fourth explicitly as
 * ConfigurationApiService.
 */
package app.di

import app.sdk.session.StartSessionUseCase
import app.session.model.ConfigurationApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StartSessionDefinition : (Scope, ParametersHolder) -> StartSessionUseCase {

    companion object {
        val instance = StartSessionDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): StartSessionUseCase {
        return StartSessionUseCase(scope.get(), scope.get(), scope.get(), scope.get<ConfigurationApiService>())
    }
}
