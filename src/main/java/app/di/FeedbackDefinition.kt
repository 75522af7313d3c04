/*
 * Koin definition function that creates a FeedbackUseCase around the FeedbackApi resolved from the
 * scope; it ignores the call-site parameters.
 */
package app.di

import feedback.FeedbackApi
import feedback.FeedbackUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeedbackDefinition : (Scope, ParametersHolder) -> FeedbackUseCase {

    companion object {
        /**
         * Stateless, so one shared instance serves every registration.
         */
        val instance = FeedbackDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackUseCase {
        return FeedbackUseCase(scope.get<FeedbackApi>())
    }
}
