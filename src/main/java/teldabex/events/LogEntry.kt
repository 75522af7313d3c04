/*
 * Log record whose equality and hash depend only on its message, so entries with equal text count
 * as equal.
 */
package teldabex.events

class LogEntry(val message: String) {
    override fun toString(): String = "Log(message=$message)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEntry) return false
        if (message != other.message) return false
        return true
    }
    override fun hashCode(): Int = message.hashCode()
}
