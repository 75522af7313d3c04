/*
 * Each property searches the receiver's view tree for an id from ViewIds. It yields null when that
 * view is absent, so callers handle a missing view.
 */
package app.nfc.capture

import android.view.View
import app.resources2.ViewIds

// The scan screen's views, looked up in the fragment's view.

internal val View.statusContainer: View?
    get() = findViewById(ViewIds.statusContainer)

internal val View.loaderContainer: View?
    get() = findViewById(ViewIds.loaderContainer)

internal val View.loaderAnimation: View?
    get() = findViewById(ViewIds.loaderAnimation)

internal val View.successContainer: View?
    get() = findViewById(ViewIds.successContainer)

internal val View.successButton: View?
    get() = findViewById(ViewIds.successButton)
