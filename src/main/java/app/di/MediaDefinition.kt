/*
 * Koin definition function that builds a MediaUseCase from the SessionState and MediaApi resolved
 * in the scope and passes them to the constructor in that order.
 */
package app.di

import app.sdk.session.SessionState
import media.MediaApi
import media.MediaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MediaDefinition : (Scope, ParametersHolder) -> MediaUseCase {

    companion object {
        val instance = MediaDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): MediaUseCase {
        return MediaUseCase(scope.get<SessionState>(), scope.get<MediaApi>())
    }
}
