package app.recording

import android.content.Intent
import java.io.File

/**
 * What the recorder needs: the activities whose windows are not recorded, the mp4 file to write,
 * and the result of the screen capture consent.
 */
data class RecordingConfig(
  val excludeClasses: List<Class<*>>,
  val file: File,
  val resultCode: Int,
  val data: Intent?,
)
