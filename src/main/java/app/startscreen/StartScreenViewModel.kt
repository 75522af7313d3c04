/*
 * Holds the start screen's language and picker state for StartScreenFragment, reading and writing
 * the language in SessionState. Tapping a language that differs from the session's updates the
 * session and emits a one-shot changeLanguage. Tapping the current language only closes the
 * picker. proceedNext and showNfcNotAvailable have no logic here; the fragment both fires and
 * observes them.
 */
package app.startscreen

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegate
import app.base.setData
import com.teldabex.sdk.ui.base.LiveNonNullData
import app.base.LiveNonNullDelegate
import app.base.SingleLiveEventDelegate
import app.sdk.session.SessionState
import com.teldabex.sdk.enums.Language

class StartScreenViewModel(private val session: SessionState) : BaseViewModel() {
    private val _language = LiveDataDelegate<Language>()
    private val _changeLanguage = SingleLiveEventDelegate<Language>()
    private val _isLanguagePickerVisible = LiveNonNullDelegate(false)
    private val _proceedNext = SingleLiveEventDelegate<Unit>()
    private val _showNfcNotAvailable = SingleLiveEventDelegate<Unit>()

    val proceedNext: LiveData<Unit> get() = _proceedNext.event
    val showNfcNotAvailable: LiveData<Unit> get() = _showNfcNotAvailable.event

    val language: LiveData<Language> get() = _language.liveData
    val changeLanguage: LiveData<Language> get() = _changeLanguage.event
    val isLanguagePickerVisible: LiveNonNullData<Boolean> get() = _isLanguagePickerVisible.liveData

    init {
        // The value is seeded from the session at construction, so the label starts on the
        // session's language.
        language.setData(session.language)
    }

    fun onLanguageClicked(language: Language) {
        // Example: with the session on language A, tapping A hides the picker. Tapping B stores B
        // in the session and emits B, but leaves the picker flag untouched.
        if (language != session.language) {
            session.language = language
            changeLanguage.setData(language)
        } else {
            isLanguagePickerVisible.setData(false)
        }
    }

    fun onShowLanguagePickerClicked() {
        isLanguagePickerVisible.setData(true)
    }

    fun onCloseLanguagePickerClicked() {
        isLanguagePickerVisible.setData(false)
    }
}
