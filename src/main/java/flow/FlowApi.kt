package flow

/**
 * Backend API of the verification flow.
 */
interface FlowApi
