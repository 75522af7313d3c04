/*
 * Serves as the SDK's public entry point: init stores a configuration, and startIdentification
 * prepares the dependency component and logger for that configuration's mode, registers listeners
 * and opens the launcher screen. Results return through onSuccess or onError, which notify every
 * registered listener and then reset shared state: listeners, cache directory and session. Since
 * the mode is read at start, init should come first.
 */
package com.teldabex.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.ui.launcher.LauncherActivity
import di.SdkComponent
import di.SdkInit
import app.sdk.session.SessionState
import files.CacheCleaner
import org.koin.core.qualifier.named
import teldabex.events.LogLevel
import teldabex.events.LogMessageExtractor
import teldabex.events.TeldabexLogger
import teldabex.events.TeldabexResultListener
import token.Session
import java.io.File

@Keep
object Teldabex {

    @Keep
    interface ResultListener {
        fun onSuccess(identificationId: String)
        fun onFailure(identificationId: String, error: TeldabexError)
    }

    // Resolved lazily from the SDK scope under the "cache" qualifier
    private val cache: File by lazy<File> {
        SdkComponent.scope().get(File::class, named("cache"))
    }

    private val listeners = mutableListOf<ResultListener>()
    /**
     * Holds a default-built config until init replaces it; only this object can assign it.
     */
    internal var config: TeldabexConfig = TeldabexConfig.Builder().build()
        private set


    /**
     * Runs after each result, so listeners are dropped and must be registered again by the next
     * startIdentification.
     */
    private fun clear() {
        listeners.clear()
        CacheCleaner.clean(cache)
        SessionState.session = Session.Empty
    }

    val logs: String
        get() = TeldabexLogger.logs.joinToString(separator = "\n", transform = LogMessageExtractor)

    internal fun onError(identificationId: String, error: TeldabexError) {
        listeners.forEach {
            it.onFailure(identificationId, error)
        }
        clear()
    }

    internal fun onSuccess(identificationId: String) {
        listeners.forEach {
            it.onSuccess(identificationId)
        }
        clear()
    }

    internal fun addListener(listener: ResultListener) {
        // Skips a listener already present by equality, so repeated starts do not notify it twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun init(config: TeldabexConfig) {
        this.config = config
    }

    fun startIdentification(context: Context, onResultListener: ResultListener) {
        val sdkMode = config.mode

        // Rebuild the SDK component when none exists or it was built for another mode
        if (SdkComponent.component == null || sdkMode != SdkComponent.mode) {
            SdkComponent.mode = sdkMode
            SdkComponent.clear()
            SdkComponent.init(SdkInit(context, sdkMode))
        }
        TeldabexLogger.level =
            if (config.mode == TeldabexConfig.Mode.TEST) LogLevel.Debug else LogLevel.Production

        TeldabexLogger.logMessage("Config: $config")
        addListener(TeldabexResultListener)
        addListener(onResultListener)

        val intent = LauncherActivity.newIntent(context)
        // A non-Activity context, such as an application context, needs a new-task flag to start
        // an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun disableNfc() {
        // Only the NFC field changes; all other settings carry over from the current config.
        config = config.copy(NFCScan = NFCScan.No)
    }
}
