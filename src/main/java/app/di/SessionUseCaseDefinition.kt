package app.di

import app.sdk.session.CompleteSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import verification.VerificationApi

/**
 * The first two dependencies are resolved by inferred type, so their order must match the
 * CompleteSessionUseCase constructor.
 */
internal class SessionUseCaseDefinition : (Scope, ParametersHolder) -> CompleteSessionUseCase {

    companion object {
        val instance = SessionUseCaseDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): CompleteSessionUseCase {
        return CompleteSessionUseCase(scope.get(), scope.get(), scope.get<VerificationApi>())
    }
}
