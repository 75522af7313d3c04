/*
 * Gson model of general app settings, converted by toGeneralAppSetting into the domain type.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.session.configuration.GeneralAppSetting

@Keep
internal data class GeneralAppSettingResponse(

    @SerializedName("supportEmail")
    var supportEmail: String? = null,
) {

    /**
     * A missing supportEmail becomes an empty string, so the domain object never holds null.
     */
    internal fun toGeneralAppSetting() = GeneralAppSetting(
        supportEmail = supportEmail.orEmpty()
    )
}
