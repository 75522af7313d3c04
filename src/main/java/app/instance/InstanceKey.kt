package app.instance

import app.typename.nameOf
import kotlin.reflect.KClass
import app.util.keys.Key

// Builds the key in the form "<type name>:<qualifier or empty>:<scope qualifier>".
fun createKey(
  clazz: KClass<*>,
  key: Key?,
  scopeQualifier: Key,
): String {
  // A null key leaves the middle segment empty, e.g. "Foo::<scope>".
  return "${clazz.nameOf()}:${key?.value ?: ""}:${scopeQualifier}"
}
