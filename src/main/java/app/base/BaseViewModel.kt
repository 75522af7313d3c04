/*
 * Runs coroutine work in viewModelScope while driving a loading flag and turning failures into UI
 * error events. launch sets isLoading to true, runs the operation, then resets it. A failure goes
 * to the caller's onError or else to handleError, which logs it, clears the loading flag and posts
 * an ErrorConfig. Screens observe showError, hideError and isLoading.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldabex.sdk.error.BadRequestException
import com.teldabex.sdk.error.InternalServerErrorException
import com.teldabex.sdk.error.NoNetworkException
import com.teldabex.sdk.error.NotAuthorizedException
import com.teldabex.sdk.error.TimeoutException
import errors.BadRequestError
import errors.NoNetworkError
import errors.NotAuthorizedError
import errors.ServerError
import errors.TimeoutError
import errors.UnknownError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.liveness2.ErrorConfig
import com.teldabex.sdk.ui.base.LiveNonNullData
import teldabex.events.TeldabexLogger

/**
 * Base [androidx.lifecycle.ViewModel] with `showError` / `hideError` events
 * and an `isLoading` flag that [launch] toggles around its operation.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Default handler for launch; any uncaught failure in a launched coroutine goes to
     * handleError, so an override in a subclass takes effect here too.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handleError(exception)
        }
    }

    /**
     * SingleLiveEventDelegate creates its event once, so each read of these properties returns the
     * same object.
     */
    val showError: LiveData<ErrorConfig> by SingleLiveEventDelegate<ErrorConfig>()
    val hideError: LiveData<Unit> by SingleLiveEventDelegate<Unit>()
    /**
     * Starts false and is set to true only by launch calls with showLoading.
     */
    val isLoading: LiveNonNullData<Boolean> by LiveNonNullDelegate(false)

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        showLoading: Boolean = true,
        onError: ((Throwable) -> Unit)? = null,
        operation: suspend CoroutineScope.() -> Unit
    ): Job {
        // Adding the handler last means it overrides any handler passed in the context; a caller's
        // onError takes the place of handleError.
        val handler = onError?.let { CoroutineExceptionHandler { _, e -> isLoading.setData(false); it(e) } }
        // Example with defaults: launch { load() } sets loading true and runs load; on success,
        // loading goes false. If load throws, exceptionHandler calls handleError, which sets
        // loading false and posts the mapped error.
        return viewModelScope.launch(context + (handler ?: exceptionHandler)) {
            if (showLoading) isLoading.setData(true)
            operation()
            // Skipped when the operation throws; the error handler then resets the loading flag instead.
            if (showLoading) isLoading.setData(false)
        }
    }

    open fun handleError(error: Throwable) {
        TeldabexLogger.logError(error, "Error @ ${this::class.simpleName}")
        // Reset here because launch skips its own reset when the operation throws.
        isLoading.setData(false)

        // The local shadows the parameter; any Throwable that is not one of the five SDK exception
        // types becomes UnknownError.
        val error = when (error) {
            is NoNetworkException -> NoNetworkError
            is NotAuthorizedException -> NotAuthorizedError
            is BadRequestException -> BadRequestError
            is InternalServerErrorException -> ServerError
            is TimeoutException -> TimeoutError
            else -> UnknownError
        }

        // Only message is passed, so the event carries the mapped error without the original
        // exception.
        showError.setData(ErrorConfig(message = error))
    }
}
