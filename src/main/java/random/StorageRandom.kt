package random

import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * Random numbers from a generator kept in thread-local storage, one per thread.
 */
class StorageRandom : Random() {

    private val storage = ThreadLocal.withInitial { java.util.Random().asKotlinRandom() }

    /**
     * Each thread uses its own generator, so threads never contend for one.
     */
    override fun nextBits(bitCount: Int): Int = storage.get().nextBits(bitCount)
}
