/*
 * Converts deserialized results-waiting settings into ResultsWaiting; a flag that is missing or
 * null becomes false, so an empty object gives both flags false.
 */
package app.session.model

import app.sdk.session.ResultsWaiting
import com.google.gson.annotations.SerializedName

internal data class ResultsWaitingResponse(
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("autoCompleteSkip") var autoCompleteSkip: Boolean? = null,
) {
    fun toModel(): ResultsWaiting =
        ResultsWaiting(
            enabled = enabled ?: false,
            autoCompleteSkip = autoCompleteSkip ?: false,
        )
}
