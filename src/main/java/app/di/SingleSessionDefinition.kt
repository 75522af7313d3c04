/*
 * Koin definition function that ignores its scope and parameters and always returns the
 * SessionState object itself, so every resolution shares one session state.
 */
package app.di

import app.sdk.session.SessionState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleSessionDefinition : (Scope, ParametersHolder) -> SessionState {

    companion object {
        val instance = SingleSessionDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): SessionState {
        return SessionState
    }
}
