package ui.identification.waiting

import android.content.Context
import android.os.CountDownTimer
import app.base.setData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import resources.R

/**
 * Ticks once a second while the waiting page polls; each status text stays for eight ticks and the
 * last one stays once all have been shown.
 */
internal class IdentificationTimer(
    private val viewModel: IdentificationWaitingViewModel,
) : CountDownTimer(DURATION_MILLIS, TICK_MILLIS), KoinComponent {

    private val texts: Array<String> =
        get<Context>().resources.getStringArray(R.array.identification_waiting_texts)
    private var index = 0

    override fun onTick(millisUntilFinished: Long) {
        viewModel.state.setData(WaitingState(texts[minOf(index / 8, texts.size - 1)], index))
        index++
    }

    override fun onFinish() {}

    private companion object {
        const val TICK_MILLIS = 1000L
        const val DURATION_MILLIS = 60 * 60 * TICK_MILLIS
    }
}
