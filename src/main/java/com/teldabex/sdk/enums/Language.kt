package com.teldabex.sdk.enums

import androidx.annotation.Keep
import java.util.Locale

/**
 * The languages the SDK screens can be shown in; System follows the device.
 */
@Keep
enum class Language(val languageString: String, val country: String) {
    English("en", "GB"),
    German("de", "DE"),
    /**
     * Read once, when the enum is first initialised; later device locale changes are not picked
     * up.
     */
    System(Locale.getDefault().language, Locale.getDefault().country)
}
