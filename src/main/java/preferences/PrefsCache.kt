package preferences

/**
 * Keeps values in memory and writes them through to the preferences.
 */
class PrefsCache(private val writer: PrefsWriter)
