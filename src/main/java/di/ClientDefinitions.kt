package di

import app.sdk.session.SessionState
import com.google.gson.Gson
import com.teldabex.sdk.TeldabexConfig
import network.AuthHeaderInterceptor
import network.ErrorMappingInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The system property that points the SDK at another backend (a stand-in on this machine, for
 * example); without it the SDK talks to its production backend.
 */
const val BACKEND_URL_PROPERTY = "teldabex.backendUrl"
/**
 * Used only when the property is unset; Retrofit rejects a base URL that does not end in a slash.
 */
const val DEFAULT_BACKEND_URL = "https://api.teldabex.com/"

/**
 * Read on each call, so setting the property affects only the APIs built after that.
 */
internal fun backendUrl(): String = System.getProperty(BACKEND_URL_PROPERTY) ?: DEFAULT_BACKEND_URL

/**
 * Exposes the SDK mode the container was built for.
 */
class ModeDefinition(private val mode: TeldabexConfig.Mode) : (Scope, ParametersHolder) -> TeldabexConfig.Mode {
    /**
     * Returns the mode fixed when the definition was made, whatever the scope holds.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TeldabexConfig.Mode = mode
}

object GsonDefinition : (Scope, ParametersHolder) -> Gson {
    /**
     * Each invoke builds a new Gson with default settings.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Gson = Gson()
}

/**
 * The client for calls made within a session: sends the session's token and maps errors.
 */
object MainClientDefinition : (Scope, ParametersHolder) -> OkHttpClient {
    /**
     * Interceptors run in the order added: the token header is set first on the way out, and
     * ErrorMappingInterceptor sees the response first on the way back.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(scope.get<SessionState>()))
            .addInterceptor(ErrorMappingInterceptor())
            .build()
}

/**
 * The client for the token calls, made before the session has a token: maps errors only.
 */
object BaseClientDefinition : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(ErrorMappingInterceptor())
            .build()
}

/**
 * Creates a Retrofit API of [type] on the backend URL over the client with the [client] qualifier.
 */
internal class ApiDefinition<T : Any>(private val client: String, private val type: Class<T>) : (Scope, ParametersHolder) -> T {
    /**
     * Builds a new Retrofit on each run and looks the client up by its name qualifier, so a client
     * named "main" or "base" must be registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): T =
        Retrofit.Builder()
            .baseUrl(backendUrl())
            .client(scope.get<OkHttpClient>(named(client)))
            .addConverterFactory(GsonConverterFactory.create(scope.get<Gson>()))
            .build()
            .create(type)
}

/**
 * "main" adds the session token; "base" serves the token calls made before a token exists.
 */
internal val SessionApiDefinition = ApiDefinition("main", SessionApi::class.java)
internal val TokenApiDefinition = ApiDefinition("base", token.TokenApi::class.java)
internal val VerificationApiDefinition = ApiDefinition("main", verification.VerificationApi::class.java)
internal val MediaApiDefinition = ApiDefinition("main", media.MediaApi::class.java)
/**
 * This is app.sdk.session.SessionApi, a different interface from the di.SessionApi on the first
 * line.
 */
internal val SessionCompletionApiDefinition = ApiDefinition("main", app.sdk.session.SessionApi::class.java)
