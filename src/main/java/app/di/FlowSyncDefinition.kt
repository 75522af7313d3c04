/*
 * Koin definition function that builds a FlowSyncUseCase from SessionState, SessionStorage and
 * FlowStorage, each fetched by explicit type, so a mismatch with the constructor's argument order
 * fails to compile.
 */
package app.di

import app.sdk.session.SessionState
import app.session.SessionStorage
import flow.FlowStorage
import flowsync.FlowSyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FlowSyncDefinition : (Scope, ParametersHolder) -> FlowSyncUseCase {

    companion object {
        val instance = FlowSyncDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): FlowSyncUseCase {
        return FlowSyncUseCase(scope.get<SessionState>(), scope.get<SessionStorage>(), scope.get<FlowStorage>())
    }
}
