package successscreen

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.teldabex.sdk.R
import com.teldabex.sdk.screen.SuccessScreenCallback

/**
 * The default success screen; its button ends the flow through the callback.
 */
class SuccessScreenFragment : BaseFragment(R.layout.fragment_success) {

    /**
     * Set by SuccessScreenFactory; when null, the button does nothing.
     */
    var callback: SuccessScreenCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.success_button).setOnClick {
            callback?.onCompleted()
        }
    }
}
