package loadingscreen

import androidx.fragment.app.Fragment
import com.teldabex.sdk.R
import com.teldabex.sdk.screen.LoadingScreenProvider

/**
 * The SDK's own loading screen, used unless the host gives another through the config.
 */
object LoadingScreenFactory : LoadingScreenProvider {

    /**
     * Returns a new fragment on each call, since one fragment instance cannot be added twice.
     */
    override fun get(): Fragment = LoadingScreenFragment()
}

internal class LoadingScreenFragment : Fragment(R.layout.loading_screen)
