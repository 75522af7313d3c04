package notificationapi

/**
 * The backend's notification calls; app.di.NotificationDefinition hands it to NotificationUseCase.
 */
interface NotificationApi
