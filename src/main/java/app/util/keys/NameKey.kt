package app.util.keys

/**
 * A key named by a plain string.
 */
data class NameKey(override val value: String) : Key {

  /**
   * Prints as the bare name; equality compares value, as for any data class.
   */
  override fun toString() = value
}
