package app.session

import java.io.File

/**
 * Keeps the session's captured images as files in [directory], one file per capture mode; a new
 * capture in the same mode replaces the earlier file.
 */
class SessionStorage(private val directory: File) {

    fun storeImage(image: ByteArray, mode: SessionStatus): File {
        directory.mkdirs()
        // A mode class named Front gives capture_front.jpg; writeBytes replaces an earlier file of
        // that name.
        return File(directory, "capture_${mode.javaClass.simpleName.lowercase()}.jpg").apply { writeBytes(image) }
    }
}
