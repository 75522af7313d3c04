/*
 * Gives fragments a view lookup over the fragment's current view, and helpers that set visibility,
 * images and text by view id. Each setter goes through viewBinding.findView and does nothing when
 * the view is absent. The binding is cleared in onDestroyView, and LiveData can be observed either
 * for the fragment's whole life or only for its view's life. Errors are forwarded to the host
 * activity instead of being shown here.
 */
package app.base

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.teldabex.sdk.ui.base.ViewBinding
import androidx.lifecycle.LiveData
import app.liveness2.ErrorConfig
import app.liveness2.ErrorDisplay
import org.koin.core.component.KoinComponent

/**
 * Base [Fragment] shared by the SDK screens, with a [ViewBinding] over the fragment's view.
 */
abstract class BaseFragment(@LayoutRes layout: Int) : Fragment(layout), KoinComponent {

    /**
     * Fragment.view is null before onCreateView and after onDestroyView, so the lambda yields the
     * view as it is at lookup time.
     */
    protected val viewBinding = ViewBinding { view }

    fun Fragment.addChildFragment(id: Int) {
        // Replaces whatever sits in container id of this fragment's child manager; commit is
        // asynchronous, so the child is not yet attached when this returns.
        this@BaseFragment.childFragmentManager.beginTransaction().replace(id, this).commit()
    }

    protected fun hideView(id: Int) {
        viewBinding.findView<View>(id)?.visibility = View.GONE
    }

    protected fun showView(id: Int) {
        viewBinding.findView<View>(id)?.visibility = View.VISIBLE
    }

    protected fun setImage(id: Int, @DrawableRes res: Int) {
        viewBinding.findView<ImageView>(id)?.setImageResource(res)
    }

    protected fun setTextResource(id: Int, @StringRes res: Int) {
        viewBinding.findView<TextView>(id)?.setText(res)
    }

    protected fun setText(id: Int, string: String) {
        viewBinding.findView<TextView>(id)?.setText(string)
    }

    /**
     * Clears the binding before super so later lookups do not reach the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        viewBinding.clearViews()
        super.onDestroyView()
    }

    /**
     * No-op hook that subclasses can override to react to a new Intent.
     */
    open fun onNewIntent(intent: Intent) {
    }

    // region Functions

    protected fun View?.setOnClick(action: () -> Unit) {
        this?.setOnClickListener { action() }
    }

    protected fun observeEvent(liveData: LiveData<Unit>, action: () -> Unit) {
        // The owner is the fragment itself, so the observer lives across view recreation until the
        // fragment is destroyed.
        liveData.observe(this@BaseFragment) { action() }
    }

    protected fun <T> observeValue(liveData: LiveData<T>, action: (T) -> Unit) {
        liveData.observe(this@BaseFragment) { it?.let(action) }
    }

    /**
     * Passes the error to the host activity if it implements [ErrorDisplay];
     * otherwise nothing happens.
     */
    protected fun showError(error: ErrorConfig) {
        (activity as? ErrorDisplay)?.showError(error)
    }

    /**
     * Observes with [viewLifecycleOwner], so the observer is removed when the
     * fragment's view is destroyed.
     */
    protected fun <T> observeViewLifecycle(liveData: LiveData<T>, action: (T) -> Unit) {
        // Must run between onCreateView and onDestroyView; viewLifecycleOwner throws when there is
        // no view.
        liveData.observe(viewLifecycleOwner) { it?.let(action) }
    }

    // endregion
}
