/*
 * Registers the document definitions and the instructions and photo view models; the definitions
 * run again on every lookup.
 */
package di

import app.di.AdditionalDocumentDefinition
import app.di.DocumentDefinition
import app.instructions.InstructionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import photo.PhotoViewModel

val captureModule = module {
    factory(definition = DocumentDefinition.instance)
    factory(definition = AdditionalDocumentDefinition.instance)
    viewModel { InstructionsViewModel(get()) }
    viewModel { PhotoViewModel(get(), get(), get()) }
}
