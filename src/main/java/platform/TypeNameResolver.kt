package platform

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Platform helpers: a type's full name, a cache map safe to share between threads, and a lock.
 */
object TypeNameResolver {

    val lock = Lock

    fun createCache(): MutableMap<KClass<*>, String> = ConcurrentHashMap()

    /**
     * java.name gives the binary name, so a nested class reads as Outer$Inner.
     */
    fun resolve(type: KClass<*>): String = type.java.name

    object Lock {
        fun <R> synchronize(target: Any, block: () -> R): R = synchronized(target) { block() }
    }
}
