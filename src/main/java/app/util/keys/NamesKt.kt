/*
 * Both functions build a NameKey from the given name in the same way.
 */
package app.util.keys

fun named(name: String) = NameKey(name)

fun qualifier(name: String) = NameKey(name)
