/*
 * Starts a five-second CountDownTimer when the view is created, writes the whole seconds left on
 * each one-second tick, and calls advanceStep with WAITING on the activity-shared FlowViewModel
 * when it ends. The timer lives only as long as the view.
 */
package countdown

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import com.teldabex.sdk.R
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The waiting screen after COMPARE: counts the seconds down, then goes on to the success screen.
 */
internal class CountdownFragment : BaseFragment(R.layout.fragment_countdown) {

    private val stepViewModel: FlowViewModel by sharedViewModel()

    private var timer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 3998 ms left gives (3998 + 999) / 1000 = 4, so the screen reads 4
                // rather than 3.
                setText(R.id.countdown_seconds, ((millisUntilFinished + 999) / 1000).toString())
            }

            override fun onFinish() {
                stepViewModel.advanceStep(Step.WAITING)
            }
        }.start()
    }

    override fun onDestroyView() {
        // Stops the timer so onFinish cannot change the step after the view is gone.
        timer?.cancel()
        super.onDestroyView()
    }

    private companion object {
        const val COUNTDOWN_MILLIS = 5000L
    }
}
