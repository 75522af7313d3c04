/*
 * Koin module that wires in the platform implementations: one shared private SharedPreferences
 * instance, and device, OS and platform info providers bound to their interfaces.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences
import deviceinfo.DeviceModelProvider
import deviceinfo.OsInfoProvider
import deviceinfo.PlatformInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val appModules = module {
    single<SharedPreferences> {
        androidContext().getSharedPreferences("teldabex.sdk", Context.MODE_PRIVATE)
    }

    // factory creates a new provider on each request, and bind lets consumers resolve it through
    // the DeviceModelProvider interface.
    factory { AndroidDeviceModelProvider() } bind DeviceModelProvider::class

    factory { AndroidOsInfoProvider() } bind OsInfoProvider::class

    factory { AndroidPlatformInfoProvider() } bind PlatformInfoProvider::class
}
