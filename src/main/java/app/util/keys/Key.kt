package app.util.keys

/**
 * Tells apart definitions of the same type; value is the text that names it.
 */
interface Key {
  /**
   * Definitions of the same type are told apart by this text.
   */
  val value: String
}
