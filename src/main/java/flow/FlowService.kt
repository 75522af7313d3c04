package flow

/**
 * Talks to the backend about the verification flow through the FlowApi.
 */
class FlowService(private val api: FlowApi)
