package deviceinfo

import com.teldabex.sdk.api.session.SessionSource

/**
 * What the SDK reports about itself when a session starts.
 */
interface PlatformInfoProvider {
    val source: SessionSource
    /**
     * The SDK's own version, not the OS one; it is sent at the top level of the request.
     */
    val sdkVersion: String
}
