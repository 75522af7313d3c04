/*
 * Koin definition function that creates a GetV2TokenUseCase around the TokenApi resolved in the
 * scope; it does not use the call-site parameters.
 */
package app.di

import app.sdk.session.GetV2TokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import token.TokenApi

class GetV2TokenDefinition : (Scope, ParametersHolder) -> GetV2TokenUseCase {

    companion object {
        val instance = GetV2TokenDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): GetV2TokenUseCase {
        return GetV2TokenUseCase(scope.get<TokenApi>())
    }
}
