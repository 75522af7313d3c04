package app.typename

import platform.TypeNameResolver
import kotlin.reflect.KClass

/** Names already resolved, one entry per key. */
private val cache = TypeNameResolver.createCache()

/**
 * Resolves every time and overwrites the cache entry, so a repeat call for the same key replaces
 * the earlier name.
 */
fun KClass<*>.computeName(): String =
    TypeNameResolver
        .resolve(this)
        .also { cache[this] = it }

/** Returns the cached name for this key, resolving and caching it on a miss. */
fun KClass<*>.nameOf(): String = cache[this] ?: computeName()
