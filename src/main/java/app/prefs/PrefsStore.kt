/*
 * Prefs implementation built from Android SharedPreferences; PrefsReader and PrefsWriter each take
 * a Prefs.
 */
package app.prefs

import android.content.SharedPreferences
import preferences.Prefs

class PrefsStore(prefs: SharedPreferences) : Prefs {

    companion object
}
