package preferences

/**
 * Writes values into the preferences.
 */
class PrefsWriter(private val prefs: Prefs)
