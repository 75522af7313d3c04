/*
 * Gives activities a view lookup rooted at the window's content view, plus small helpers for
 * visibility, clicks and LiveData observation. Views are found through viewBinding, which is
 * cleared in onDestroy before the activity is torn down. Observers use the activity itself as
 * lifecycle owner, so they stop when it is destroyed.
 */
package app.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.teldabex.sdk.ui.base.ViewBinding
import org.koin.core.component.KoinComponent

/**
 * Base [AppCompatActivity] that owns a [ViewBinding] over the whole content view.
 */
abstract class BaseActivity : AppCompatActivity(), KoinComponent {

    /**
     * The root is passed as a lambda, so findViewById does not run while the field is initialised,
     * which happens before setContentView.
     */
    val viewBinding = ViewBinding {
        findViewById<View>(android.R.id.content)
    }

    protected fun setViewVisible(id: Int, visible: Boolean) {
        // A view that is not found is ignored; GONE also removes it from layout.
        viewBinding.findView<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        viewBinding.clearViews()
        super.onDestroy()
    }

    // region Functions

    protected fun View.setOnClick(action: () -> Unit) {
        setOnClickListener { action() }
    }

    protected fun observeEvent(liveData: LiveData<Unit>, action: () -> Unit) {
        liveData.observe(this@BaseActivity) { action() }
    }

    protected fun <T> observeValue(liveData: LiveData<T>, action: (T) -> Unit) {
        // Null values are dropped, so action only ever receives non-null data.
        liveData.observe(this@BaseActivity) { it?.let(action) }
    }

    // endregion
}
