/*
 * Key for a Kotlin class, identified by the name nameOf gives it. Equality and hash use only that
 * name, and keys compare equal only between instances of exactly the same class.
 */
package app.util.keys

import app.typename.nameOf
import kotlin.reflect.KClass

class TypeKey(private val type: KClass<*>) : Key {

  override val value = type.nameOf()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.let { this::class == it::class } != true) return false
    other as TypeKey
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString() = "q:'$value'"
}
