package countdown

/**
 * What a failed waiting step reports to the flow.
 */
class SessionResult
