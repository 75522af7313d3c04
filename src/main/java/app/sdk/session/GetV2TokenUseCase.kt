/*
 * Holds the token API that StartSessionUseCase calls directly to fetch session tokens.
 */
package app.sdk.session

import token.TokenApi

class GetV2TokenUseCase(
    val tokenApi: TokenApi,
)
