package datastore

import androidx.datastore.core.CorruptionException

/**
 * Gives the data to use in place of data that could not be read.
 */
internal interface DataCorruptionHandler<T> {
    suspend fun handleCorruption(ex: CorruptionException): T
}
