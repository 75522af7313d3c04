package localstore

/**
 * Data kept on the device.
 */
interface LocalStore
