/*
 * Registers the view models of the start, registration, document select and UploadPoa screens,
 * each with one dependency found by type.
 */
package di

import app.di.RegistrationDefinition
import app.startscreen.StartScreenViewModel
import documentselect.DocumentSelectViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ui.poa.UploadPoaViewModel
import ui.registration.RegistrationViewModel

val screensModule = module {
    viewModel { StartScreenViewModel(get()) }
    viewModel { RegistrationViewModel(get()) }
    // Comes from app.di, since the explicit import wins over the di object of the same name.
    factory(definition = RegistrationDefinition.instance)
    viewModel { DocumentSelectViewModel(get()) }
    viewModel { UploadPoaViewModel(get()) }
}
