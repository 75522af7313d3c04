/*
 * Holds the NFC scan result for observers and starts a tag read job in the view model's launch
 * scope each time a tag is touched.
 */
package app.nfc.capture

import android.nfc.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.nfc3.NfcUploadUseCase

internal class NfcScanViewModel(
    val nfcScanResolver: NfcScanResolver,
    val savePersonalDetailsUseCase: NfcUploadUseCase,
) : BaseViewModel() {

    /**
     * Posted by NfcTagTouchJob once per touch, with either Empty or Success.
     */
    internal val mutableDetailsState = MutableLiveData<NfcScanResolver.Result>()
    val detailsState: LiveData<NfcScanResolver.Result>
        get() = mutableDetailsState

    fun onNfcTagTouched(tag: Tag) = launch {
        NfcTagTouchJob(this@NfcScanViewModel, tag).run()
    }
}
