/*
 * Adds an Authorization header of token type plus access token to each request, reading both from
 * the session on every call; with an empty token the request passes unchanged.
 */
package network

import app.sdk.session.SessionState
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val session: SessionState,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (session.session.accessToken.isEmpty()) {
            chain.proceed(chain.request())
        } else {
            chain.proceed(
                chain.request().newBuilder()
                    .header("Authorization", "${session.session.tokenType} ${session.session.accessToken}")
                    .build()
            )
        }
    }
}
