/*
 * Koin definition function that builds a FlowStateUseCase from the SessionState and FlowStorage
 * resolved in the scope; Koin throws if either has no registered definition.
 */
package app.di

import app.sdk.session.SessionState
import flow.FlowStorage
import flowstate.FlowStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FlowStateDefinition: (Scope, ParametersHolder) -> FlowStateUseCase {

    companion object {
        val instance = FlowStateDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): FlowStateUseCase {
        return FlowStateUseCase(scope.get<SessionState>(), scope.get<FlowStorage>())
    }
}
