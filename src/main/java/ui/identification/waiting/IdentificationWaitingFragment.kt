/*
 * Shows the waiting screen while the identification result is polled, and moves the shared flow on
 * once it finishes. The view model is initialised only on a fresh creation, so a configuration
 * change keeps the running timer and polling loop. The state observer sets the title text and
 * picks an animation from the state's index. The finished-status observer records whether a
 * rejection allows a retry, and that flag decides whether onStop completes the session when the
 * user leaves the screen.
 */
package ui.identification.waiting

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.ui.main.Step
import app.liveness2.FlowViewModel
import identification.IdentificationStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

class IdentificationWaitingFragment : BaseFragment(R.layout.fragment_identification_waiting) {

    private val waitingViewModel: IdentificationWaitingViewModel by viewModel()
    private val config: TeldabexConfig = Teldabex.config
    private val stepViewModel: FlowViewModel by sharedViewModel()
    /**
     * Set from a rejected status; while true, onStop leaves the session open so the user can
     * retry.
     */
    private var tryAgain: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only run init timer and status loop for first initialize (not configuration changes)
        if (savedInstanceState == null) {
            waitingViewModel.init(config)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewLifecycle(waitingViewModel.state) {
            setText(R.id.txt_title_status, it.text.toString())

            val startIndex = it.index
            // Each drawable covers a bucket of eight indices, except 112..120, which covers nine.
            // For example, index 10 falls in 8..15 and shows the glasses. Any index outside
            // 0..120, negatives included, shows the sun.
            val imageRes: Int = when {
                startIndex in 0..7 -> R.drawable.animated_search
                startIndex in 8..15 -> R.drawable.animated_glasses
                startIndex in 16..23 -> R.drawable.animated_hat
                startIndex in 24..31 -> R.drawable.animated_id
                startIndex in 32..39 -> R.drawable.animated_message
                startIndex in 40..47 -> R.drawable.animated_house
                startIndex in 48..55 -> R.drawable.animated_handshake
                startIndex in 56..63 -> R.drawable.animated_piggy
                startIndex in 64..71 -> R.drawable.animated_stopwatch
                startIndex in 72..79 -> R.drawable.animated_triangle
                startIndex in 80..87 -> R.drawable.animated_flag
                startIndex in 88..95 -> R.drawable.animated_clover
                startIndex in 96..103 -> R.drawable.animated_chip
                startIndex in 104..111 -> R.drawable.animated_heart
                startIndex in 112..120 -> R.drawable.animated_globe
                else -> R.drawable.animated_sun
            }
            setImage(R.id.image, imageRes)
        }

        observeValue(waitingViewModel.completed) {
            // The flow view model is shared with the host, so advancing here moves the whole flow
            // past this page.
            stepViewModel.advanceStep(Step.IDENTIFICATION_WAITING_PAGE)
        }

        observeValue(waitingViewModel.finishedStatus) {
            when (it) {
                is IdentificationStatus.Finished.Rejected -> {
                    tryAgain = it.status.tryAgain
                }
                is IdentificationStatus.Finished.Approved -> {
                    // Completed session
                    waitingViewModel.completeSession()
                    tryAgain = false
                }
            }
        }
    }

    override fun onStop() {
        // Leaving the screen completes the session unless a rejection allowed a retry or the
        // session is already marked completed.
        if (!tryAgain && waitingViewModel.session.completed.not()) {
            waitingViewModel.completeSession()
        }
        super.onStop()
    }
}
