package flow

/**
 * Keeps the state of the verification flow on the device.
 */
interface FlowStorage
