package app.liveness

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.liveDataDelegate
import app.base.set
import app.token.LicenseInfo
import app.token.TokenUseCase

internal class LivenessViewModel(
    private val tokenUseCase: TokenUseCase
) : BaseViewModel() {

    val licenseInfo: LiveData<LicenseInfo> by liveDataDelegate()

    init {
        // License info is fetched once when the view model is created; a failing call leaves
        // licenseInfo unset.
        launch {
            licenseInfo.set(tokenUseCase())
        }
    }
}
