package app.startscreen

import androidx.annotation.StringRes
import app.R
import com.teldabex.sdk.enums.Language

/**
 * The label each language has in the picker.
 */
object LanguageLabels {

    @StringRes
    fun getLabel(language: Language): Int = when (language) {
        Language.English -> R.string.language_english
        Language.German -> R.string.language_german
        Language.System -> R.string.language_system
    }
}
