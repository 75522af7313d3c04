/*
 * Registers the NFC scan resolver, which is given the Application, plus the NFC upload use case
 * and the scan view model.
 */
package di

import app.nfc.capture.NfcScanResolver
import app.nfc.capture.NfcScanViewModel
import app.nfc3.NfcUploadUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val nfcModule = module {
    factory { NfcScanResolver(androidApplication(), get()) }
    factory { NfcUploadUseCase(get(), get()) }
    viewModel { NfcScanViewModel(get(), get()) }
}
