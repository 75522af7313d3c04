/*
 * Lists three levels of NFC scanning: none, optional or mandatory.
 */
package com.teldabex.sdk.enums

import androidx.annotation.Keep

@Keep
enum class NFCScan {
    No,
    Optional,
    Mandatory;

    companion object
}
