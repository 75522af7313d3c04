package app.di

import app.sdk.session.SessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import verification.VerificationApi

/**
 * The first two dependencies are resolved by inferred type, so their order must match the
 * SessionUseCase constructor.
 */
class SessionUseCaseDefinition : (Scope, ParametersHolder) -> SessionUseCase {

    companion object {
        val instance = SessionUseCaseDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): SessionUseCase {
        return SessionUseCase(scope.get(), scope.get(), scope.get<VerificationApi>())
    }
}
