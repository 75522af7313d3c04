/*
 * Reads the identity verification id from the launching intent, builds a config from it,
 * initialises the SDK with that config and starts an identification. The listener prints whichever
 * result comes back.
 */
package example

import android.app.Activity
import android.os.Bundle
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.TeldabexError

/**
 * The example host: builds a config, initialises the SDK and starts an identification, printing
 * the result the SDK reports.
 */
class ExampleHostActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent has no EXTRA_ID extra, the id falls back to "iv-example".
        val config = TeldabexConfig.Builder()
            .setIdentityVerificationId(intent.getStringExtra(EXTRA_ID) ?: "iv-example")
            .build()
        // init receives the config before startIdentification is called on the next line.
        Teldabex.init(config)
        Teldabex.startIdentification(this, object : Teldabex.ResultListener {
            override fun onSuccess(identificationId: String) {
                println("HOST: onSuccess($identificationId)")
            }

            override fun onFailure(identificationId: String, error: TeldabexError) {
                println("HOST: onFailure($identificationId, $error)")
            }
        })
    }

    companion object {
        /**
         * ExampleHostRun puts the id under this key when it launches the host.
         */
        const val EXTRA_ID = "identityVerificationId"
    }
}
