package di

import android.content.Context
import app.device.appModules
import com.teldabex.sdk.TeldabexConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * What the SDK container is built from: the host's context and the mode it runs in.
 */
class SdkInit(val context: Context, val mode: TeldabexConfig.Mode)

/**
 * Holds the SDK's Koin container; Teldabex.startIdentification builds it per mode.
 */
object SdkComponent {
    var component: KoinApplication? = null
    var mode: TeldabexConfig.Mode? = null

    fun init(init: SdkInit) {
        // startKoin sets the one global Koin context, so a second init without clear() in between
        // fails with an already-started error.
        component = startKoin {
            // The application context, so the container holds no activity.
            androidContext(init.context.applicationContext)
            modules(
                module { AppModule(init.mode)(this) },
                appModules,
                flowModule,
                sessionModule,
                screensModule,
                captureModule,
                nfcModule,
                livenessModule,
                completionModule,
            )
        }
    }

    /**
     * Throws before init or after clear.
     */
    fun scope(): Koin = component!!.koin

    fun clear() {
        if (component != null) stopKoin()
        component = null
    }
}
