/*
 * Module-internal Koin definition function that builds a RegistrationUseCase from the
 * RegistrationApi resolved in the scope; the companion's shared instance can be registered
 * directly.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import registration2.RegistrationApi
import registration2.RegistrationUseCase

internal class RegistrationDefinition : (Scope, ParametersHolder) -> RegistrationUseCase {

    companion object {
        val instance = RegistrationDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): RegistrationUseCase {
        return RegistrationUseCase(scope.get<RegistrationApi>())
    }
}
