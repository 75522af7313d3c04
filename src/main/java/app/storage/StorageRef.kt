/*
 * Wraps a Storage in a single read-only property with no other behavior.
 */
package app.storage

class StorageRef(val storage: Storage)
