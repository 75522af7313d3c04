package com.google.mlkit.vision.text.latin

/**
 * Stand-in for ML Kit's Latin-script recognizer options (com.google.mlkit:text-recognition).
 */
class TextRecognizerOptions private constructor() {

    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
