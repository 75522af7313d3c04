/*
 * Reports whether an NFC adapter exists, treating UnsupportedOperationException as none.
 */
package app.passport

import android.app.Activity
import android.nfc.NfcAdapter

fun Activity.isNfcSupported(): Boolean {
    return try {
        NfcAdapter.getDefaultAdapter(this) != null
    } catch (e: UnsupportedOperationException) {
        false
    }
}
