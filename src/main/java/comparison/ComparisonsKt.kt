package comparison

/** Compares two nullable values; null is considered less than any non-null value. */
@Suppress("UNCHECKED_CAST")
public fun <T: Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Identical references, including two nulls, compare equal before any null check.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // Both non-null here; ordering comes from a's compareTo.
    return (a as Comparable<T>).compareTo(b)
}

/**
 * Returns a [Comparator] that imposes the *natural ordering* of elements it compares.
 *
 * @see Comparable
 */
@Suppress("UNCHECKED_CAST")
public fun <T: Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}
