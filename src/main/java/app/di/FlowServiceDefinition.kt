/*
 * Koin definition function that builds a FlowService from the scope's FlowApi and ignores any
 * call-site parameters.
 */
package app.di

import flow.FlowApi
import flow.FlowService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FlowServiceDefinition : (Scope, ParametersHolder) -> FlowService {

    companion object {
        val instance = FlowServiceDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): FlowService {
        return FlowService(scope.get<FlowApi>())
    }
}
