package typekey

import kotlin.reflect.KClass

/**
 * A type, as the class that names it.
 */
typealias TypeKey<T> = KClass<T>
