/*
 * Logger set to level NONE whose log method ignores every message.
 */
package logging

class NoOpLogger : Logger(
    level = LogLevel.NONE
) {
    override fun log(level: LogLevel, msg: String) {
        // Discards every message.
    }
}
