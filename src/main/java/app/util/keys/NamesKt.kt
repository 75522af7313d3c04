package app.util.keys

/**
 * Both functions build an identical NameKey from the name as given.
 */
fun name_of(name: String) = NameKey(name)

fun nameOfSecond(name: String) = NameKey(name)
