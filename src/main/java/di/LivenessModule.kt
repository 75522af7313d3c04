/*
 * Registers the token and active liveness use cases and the license, liveness and passive liveness
 * view models.
 */
package di

import app.di.MediaDefinition
import app.jalvolia.ActiveLivenessCheckUseCase
import app.liveness.LivenessLicenseViewModel
import app.liveness.LivenessViewModel
import app.token.TokenUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import passive.PassiveLivenessViewModel

val livenessModule = module {
    factory { TokenUseCase(get()) }
    factory { ActiveLivenessCheckUseCase(get(), get()) }
    viewModel { LivenessLicenseViewModel(get()) }
    viewModel { LivenessViewModel(get()) }
    // Each lookup runs MediaDefinition again.
    factory(definition = MediaDefinition.instance)
    viewModel { PassiveLivenessViewModel(get()) }
}
