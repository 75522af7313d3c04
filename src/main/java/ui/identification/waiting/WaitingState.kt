package ui.identification.waiting

/**
 * The status text the waiting page shows and the tick of the timer it was shown at.
 */
data class WaitingState(val text: String, val index: Int)
