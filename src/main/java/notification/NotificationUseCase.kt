package notification

import app.sdk.session.SessionState
import notificationapi.NotificationApi

/**
 * Built by app.di.NotificationDefinition from the notification API and the session state.
 */
class NotificationUseCase(
    private val api: NotificationApi,
    private val session: SessionState,
)
