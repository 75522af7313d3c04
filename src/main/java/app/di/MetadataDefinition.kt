/*
 * Koin definition function that creates a MetadataUseCase around the MetadataApi resolved in the
 * scope; it ignores any call-site parameters.
 */
package app.di

import metadata.MetadataApi
import metadata.MetadataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MetadataDefinition : (Scope, ParametersHolder) -> MetadataUseCase {

    companion object {
        val instance = MetadataDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): MetadataUseCase {
        return MetadataUseCase(scope.get<MetadataApi>())
    }
}
