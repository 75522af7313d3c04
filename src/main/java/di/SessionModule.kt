/*
 * Registers the session start pieces: the IO dispatcher, installation id storage, the device info,
 * token and session start definitions, the NFC API, and the launcher and splash view models.
 */
package di

import app.di.GetV2TokenDefinition
import app.di.SendDeviceInfoDefinition
import app.di.StartSessionDefinition
import app.nfc3.NfcApi
import cf.LauncherViewModel
import installation.InstallationIdStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import storage.PrefsInstallationIdStorage
import um.SplashViewModel

val sessionModule = module {
    // Every lookup of CoroutineDispatcher in the container gets Dispatchers.IO.
    single<CoroutineDispatcher> { Dispatchers.IO }
    // With bind, lookups of InstallationIdStorage get this preferences-backed class.
    factory { PrefsInstallationIdStorage(get()) } bind InstallationIdStorage::class
    factory(definition = SendDeviceInfoDefinition.instance)
    factory(definition = GetV2TokenDefinition.instance)
    factory(definition = StartSessionDefinition.instance)
    factory(definition = ApiDefinition("main", NfcApi::class.java))
    viewModel { LauncherViewModel(get()) }
    viewModel { SplashViewModel(get(), get()) }
}
