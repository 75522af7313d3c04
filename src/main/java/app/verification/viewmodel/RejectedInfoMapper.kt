package app.verification.viewmodel

import androidx.annotation.StringRes
import app.resources2.R

/**
 * The texts the result screen shows for a rejection.
 */
internal object RejectedInfoMapper {

    /**
     * Holds string resource ids rather than texts, so the texts resolve in the locale in effect
     * when they are shown.
     */
    data class RejectedInfo(
        @StringRes val title: Int,
        @StringRes val message: Int,
        @StringRes val buttonText: Int,
    )

    /**
     * A rejection that allows a retry offers to start again; any other only closes the flow.
     */
    @StringRes
    fun buttonText(tryAgain: Boolean): Int = if (tryAgain) R.string.resultTryAgain else R.string.resultClose
}
