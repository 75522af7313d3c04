/*
 * Koin definition function that builds a NotificationUseCase from the NotificationApi and
 * SessionState resolved in the scope; here the API comes first, the reverse of the media
 * definition's order.
 */
package app.di

import app.sdk.session.SessionState
import notification.NotificationUseCase
import notificationapi.NotificationApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationDefinition : (Scope, ParametersHolder) -> NotificationUseCase {

    companion object {
        val instance = NotificationDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): NotificationUseCase {
        return NotificationUseCase(scope.get<NotificationApi>(), scope.get<SessionState>())
    }
}
