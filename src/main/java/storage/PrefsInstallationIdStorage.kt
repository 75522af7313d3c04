/*
 * Keeps a single installation identifier in SharedPreferences, running each read and write on the
 * given dispatcher, which is IO by default.
 */
package storage

import android.content.SharedPreferences
import installation.InstallationIdStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrefsInstallationIdStorage(
    private val prefs: SharedPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : InstallationIdStorage {
    override suspend fun get(): String = withContext(dispatcher) {
        // A missing id comes back as an empty string rather than null.
        prefs.getString(ID, "") ?: ""
    }

    override suspend fun save(id: String) = withContext(dispatcher) {
        // apply() commits to memory at once and writes to disk in the background, so save returns
        // before the disk write finishes.
        prefs.edit().putString(ID, id).apply()
    }

    companion object {
        private const val ID = "teldabex.id"
    }
}
