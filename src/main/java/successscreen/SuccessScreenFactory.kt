package successscreen

import androidx.fragment.app.Fragment
import com.teldabex.sdk.screen.SuccessScreenCallback
import com.teldabex.sdk.screen.SuccessScreenProvider

/**
 * Supplies the SDK with a fresh success screen each call, wired to the given callback.
 */
object SuccessScreenFactory : SuccessScreenProvider {

    override fun get(callback: SuccessScreenCallback): Fragment {
        val fragment = SuccessScreenFragment()
        fragment.callback = callback
        return fragment
    }
}
