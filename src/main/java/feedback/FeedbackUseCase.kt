package feedback

/**
 * Sends the user's feedback through the FeedbackApi.
 */
class FeedbackUseCase(private val api: FeedbackApi)
