/*
 * Wires the comparison, waiting and verification screens to the recording upload and
 * identification use cases.
 */
package di

import app.compare.CompareViewModel
import app.di.SessionUseCaseDefinition
import app.verification.viewmodel.VerificationViewModel
import identification.IdentificationService
import identification.IdentificationUseCase
import java.io.File
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import record.RecordUploadUseCase
import ui.identification.waiting.IdentificationWaitingViewModel
import verification.IdentificationResultParameters

val completionModule = module {
    // Screen recordings are written in the cache, which the end of a run empties.
    factory(named("rec")) { File(get<File>(named("cache")), "rec").apply { mkdirs() } }
    // One instance for the container's life, so every screen that resolves it shares the same
    // parameters.
    single { IdentificationResultParameters() }
    factory(definition = SessionUseCaseDefinition.instance)
    factory { RecordUploadUseCase(get()) }
    // Lookups of the IdentificationUseCase type get a new IdentificationService each time.
    factory<IdentificationUseCase> { IdentificationService(get()) }
    viewModel { CompareViewModel(get(), get()) }
    viewModel { IdentificationWaitingViewModel(get(), get(), get(), get()) }
    viewModel { VerificationViewModel() }
}
