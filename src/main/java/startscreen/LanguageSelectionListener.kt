package startscreen

import com.teldabex.sdk.enums.Language

/**
 * Implemented by the activity hosting the start screen; it applies the picked language and shows
 * the start screen again in it.
 */
interface LanguageSelectionListener {
    fun onLanguageSelected(language: Language)
}
