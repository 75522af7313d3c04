/*
 * Helpers keyed on an object's runtime class.
 */
package util

import app.util.keys.TypeKey

internal val <T : Any> T.typeKey: TypeKey
    get() = TypeKey(this::class)

/**
 * For example, the String "a" gives "String@97".
 */
internal fun <T : Any> T.toDebugString(): String = this::class.java.simpleName + "@" + hashCode()
