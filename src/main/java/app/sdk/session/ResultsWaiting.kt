/*
 * Pairs the results-waiting flag with an auto-complete-skip flag; Disabled turns both off.
 */
package app.sdk.session

data class ResultsWaiting(
    val enabled: Boolean,
    val autoCompleteSkip: Boolean,
) {
    companion object {
        val Disabled = ResultsWaiting(enabled = false, autoCompleteSkip = false)
    }
}
