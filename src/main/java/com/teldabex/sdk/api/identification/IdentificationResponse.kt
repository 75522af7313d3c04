/*
 * Gson model of an identification result; status and statusReason stay null when their keys are
 * missing from the JSON.
 */
package com.teldabex.sdk.api.identification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class IdentificationResponse(

    @SerializedName("status")
    val status: StatusResponse? = null,

    @SerializedName("statusReason")
    val statusReason: RejectedStatusResponse? = null,
)
