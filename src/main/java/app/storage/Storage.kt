package app.storage

/**
 * A place that data is kept in.
 */
interface Storage
