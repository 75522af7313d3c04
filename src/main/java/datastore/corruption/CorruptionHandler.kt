/*
 * Recovers from a corrupted data store by returning the replacement value that the supplied
 * function builds from the exception.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import datastore.DataCorruptionHandler

internal class CorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) :
    DataCorruptionHandler<T> {
    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
