package di.instance

import di.Koin
import di.parameter.ParametersHolder
import di.scope.Scope

/**
 * Carries what one resolution needs; parameters may be absent.
 */
class InstanceContext (
    val koin: Koin,
    val scope: Scope,
    val parameters: ParametersHolder? = null
)
