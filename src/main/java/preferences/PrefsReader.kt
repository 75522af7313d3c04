package preferences

/**
 * Reads values from the preferences.
 */
class PrefsReader(private val prefs: Prefs)
