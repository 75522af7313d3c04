package feedback

/**
 * Backend API that takes the user's feedback.
 */
interface FeedbackApi
