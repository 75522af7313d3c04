/*
 * Builds a readable device name from the manufacturer and model, reading them on the given
 * dispatcher. It avoids repeating the manufacturer when the model already contains it. The private
 * capitalize helper upper-cases only the first character.
 */
package app.device

import android.os.Build
import deviceinfo.DeviceModelProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AndroidDeviceModelProvider(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : DeviceModelProvider {

    override suspend fun getModel(): String {
        return withContext(dispatcher) {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            // The check ignores case, so manufacturer "acme" with model "Acme X1" gives "Acme X1",
            // while model "X1" gives "Acme X1" by prefixing the capitalized manufacturer.
            if (model.toLowerCase().contains(manufacturer.toLowerCase())) {
                model.capitalize()
            } else {
                manufacturer.capitalize() + " " + model
            }
        }
    }

    /**
     * As a private member extension, this takes precedence over the standard library's capitalize
     * inside this class. Empty input returns an empty string, and "x1" becomes "X1".
     */
    private fun String.capitalize(): String {
        return if (isEmpty()) {
            ""
        } else {
            val first = this[0]
            if (!first.isUpperCase()) {
                first.uppercaseChar() + substring(1)
            } else {
                this
            }
        }
    }
}
