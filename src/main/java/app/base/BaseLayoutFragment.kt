/*
 * Gives dialog fragments a view lookup over the fragment's view, clears it when that view is
 * destroyed, and adds a click helper.
 */
package app.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.teldabex.sdk.ui.base.ViewBinding
import org.koin.core.component.KoinComponent

/**
 * Base [DialogFragment] with a [ViewBinding] over the fragment's view.
 */
abstract class BaseLayoutFragment(@LayoutRes layout: Int) : DialogFragment(layout), KoinComponent {

    val viewBinding = ViewBinding { view }

    override fun onDestroyView() {
        // Clearing happens before super, while the view hierarchy still exists.
        viewBinding.clearViews()
        super.onDestroyView()
    }

    // region Functions

    protected fun setOnClick(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    // endregion
}
