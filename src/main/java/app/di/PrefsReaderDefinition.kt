/*
 * Koin definition function that creates a PrefsReader over the Prefs instance resolved in the
 * scope; it ignores call-site parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.Prefs
import preferences.PrefsReader

class PrefsReaderDefinition : (Scope, ParametersHolder) -> PrefsReader {

    companion object {
        val instance = PrefsReaderDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): PrefsReader {
        return PrefsReader(scope.get<Prefs>())
    }
}
