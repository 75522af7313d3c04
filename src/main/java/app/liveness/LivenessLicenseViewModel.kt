/*
 * Loads the liveness license info once, as soon as the view model is created, and exposes it as
 * LiveData for observers.
 */
package app.liveness

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegate
import app.base.setData
import app.token.TokenUseCase
import com.teldabex.sdk.usecase.liveness.LivenessLicenseInfo

internal class LivenessLicenseViewModel(
    private val tokenUseCase: TokenUseCase
) : BaseViewModel() {

    val licenseInfo: LiveData<LivenessLicenseInfo> by LiveDataDelegate()

    init {
        launch {
            // The value is set only after the token use case returns.
            licenseInfo.setData(tokenUseCase())
        }
    }
}
