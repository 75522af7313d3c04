/*
 * Koin definition function that creates a PrefsCache over the scope's PrefsWriter, which
 * PrefsStoreDefinition supplies, so both must be registered.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PrefsCache
import preferences.PrefsWriter

class PrefsCacheDefinition : (Scope, ParametersHolder) -> PrefsCache {

    companion object {
        val instance = PrefsCacheDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): PrefsCache {

        return PrefsCache(scope.get<PrefsWriter>())
    }
}
