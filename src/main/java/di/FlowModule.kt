/*
 * Provides the shared session state, the SDK's cache directory and the step resolver behind
 * FlowViewModel.
 */
package di

import app.base.LocaleUpdater
import app.liveness2.FlowViewModel
import app.liveness2.StepResolver
import app.sdk.session.SessionState
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import teldabex.events.EventsApi
import teldabex.events.TeldabexApi
import java.io.File

val flowModule = module {
    single { SessionState }
    // Created once; other modules find this directory under the "cache" name and put their rec and
    // session folders under it.
    single(named("cache")) { File(androidContext().cacheDir, "teldabex").apply { mkdirs() } }
    factory { StepResolver(get()) }
    factory { LocaleUpdater() }
    factory<TeldabexApi> { EventsApi(get(), get()) }
    viewModel { FlowViewModel(get(), get()) }
}
