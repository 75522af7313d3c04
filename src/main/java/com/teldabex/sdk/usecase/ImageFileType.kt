package com.teldabex.sdk.usecase

/**
 * File types of uploaded images, with the name the backend uses for each.
 */
enum class ImageFileType(val type: String) {
    /**
     * type is the backend's spelling and has to match it exactly.
     */
    Jpeg("Jpeg"),
}
