/*
 * Koin definition function that wraps the scope's Prefs in a PrefsWriter, the type
 * PrefsCacheDefinition asks for, whatever this class's name suggests.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.Prefs
import preferences.PrefsWriter

class PrefsStoreDefinition : (Scope, ParametersHolder) -> PrefsWriter {

    companion object {
        val instance = PrefsStoreDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): PrefsWriter {
        return PrefsWriter(scope.get<Prefs>())
    }
}
