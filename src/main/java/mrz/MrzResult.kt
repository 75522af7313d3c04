package mrz

import java.io.Serializable

/**
 * Outcome of the MRZ scan that MrzResultFragment shows; Serializable so it travels in the
 * fragment's arguments.
 */
sealed class MrzResult : Serializable {
    /**
     * Both states carry no data; the argument only says which screen variant to show.
     */
    object Success : MrzResult()
    object Failure : MrzResult()
}
