package random

/**
 * A source of random numbers.
 */
typealias RandomSource = kotlin.random.Random
