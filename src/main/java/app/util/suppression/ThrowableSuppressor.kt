/*
 * Adds a suppressed exception through a reflective lookup of Throwable's method, doing nothing
 * where it is absent, and supplies a StorageRandom source; both are open to override.
 */
package app.util.suppression

import kotlin.random.Random
import random.StorageRandom
import java.lang.reflect.Method

open class ThrowableSuppressor {

  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
  }

  open fun defaultPlatformRandom(): Random = StorageRandom()

  // Looked up reflectively; null when the runtime does not provide them.
  private object ThrowableMethods {
    // Matches only the overload taking a single Throwable; the lookup runs once, on first use of
    // the object.
    val addSuppressedMethod: Method? =
      Throwable::class.java.methods.firstOrNull {
        it.name == "addSuppressed" &&
            it.parameterTypes.singleOrNull() == Throwable::class.java
      }

    val getSuppressedMethod: Method? =
      Throwable::class.java.methods.firstOrNull {
        it.name == "getSuppressed"
      }
  }
}
