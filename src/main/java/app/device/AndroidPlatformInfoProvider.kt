/*
 * Reports Android as the session source and the SDK_VERSION constant as the SDK version to
 * PlatformInfoProvider users.
 */
package app.device

import com.teldabex.sdk.api.session.SessionSource
import deviceinfo.PlatformInfoProvider

internal class AndroidPlatformInfoProvider : PlatformInfoProvider {

    override val source: SessionSource
        get() = SessionSource.Android

    override val sdkVersion: String
        get() = SDK_VERSION

    companion object {
        const val SDK_VERSION = "0.1.0"
    }
}
