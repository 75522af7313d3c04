/*
 * Supplies the SDK's start screen: each get call builds a new StartScreenFragment and gives it the
 * callback that Next later starts.
 */
package app.startscreen

import androidx.fragment.app.Fragment
import com.teldabex.sdk.screen.StartScreenCallback
import com.teldabex.sdk.screen.StartScreenProvider

object StartScreenFactory : StartScreenProvider {

    override fun get(callback: StartScreenCallback): Fragment {
        val fragment = StartScreenFragment()
        fragment.callback = callback
        return fragment
    }
}
