/*
 * Orders larger values first by calling b.compareTo(a); reversed() yields the natural-order
 * singleton.
 */
package comparison

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
