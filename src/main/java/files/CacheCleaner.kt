package files

import java.io.File

/**
 * Deletes what a run left in the SDK's cache directory, keeping the directory itself.
 */
object CacheCleaner {
    fun clean(dir: File) {
        // listFiles is null when dir is missing or unreadable; nothing is deleted then.
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
