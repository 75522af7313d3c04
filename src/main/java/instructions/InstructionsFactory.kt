package instructions

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.instructions.CaptureInstructionsFragment
import app.session.SessionStatus

/**
 * Builds the instructions screen shown before the capture that a mode stands for.
 */
object InstructionsFactory {

    /**
     * The mode goes into the arguments so it survives fragment recreation.
     */
    fun create(state: SessionStatus): Fragment = CaptureInstructionsFragment().apply {
        // putSerializable needs SessionStatus to stay Serializable, and the key string must match
        // the one the fragment reads.
        arguments = Bundle().apply { putSerializable("teldabex.key.mode", state) }
    }
}
