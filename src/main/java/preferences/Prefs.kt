package preferences

/**
 * The preferences the SDK keeps between runs.
 */
interface Prefs
