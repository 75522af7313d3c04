package orientation

/**
 * How a captured document lies in its picture, with the name the backend uses for each.
 */
enum class DocumentOrientation(val type: String) {
    /**
     * type is what gets sent as the orientation field, so renaming the constant does not change
     * it.
     */
    Default("Default"),
}
