package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import standin.TextFeed

/*
 * Stand-ins for ML Kit text recognition (com.google.mlkit:text-recognition), whose engine is an
 * Android-only native library; only the members MRZAnalyzer calls. What the recognizer reads is
 * what the run put in standin.TextFeed: the text lines the camera image shows, or an error.
 */

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}

class TextRecognizer internal constructor() : java.io.Closeable {

    /**
     * The image is ignored: the result comes from TextFeed, and a set error wins over the lines.
     */
    fun process(image: InputImage): Task<Text> {
        val error = TextFeed.error
        if (error != null) return Tasks.forException(error)
        return Tasks.forResult(Text(listOf(Text.TextBlock(TextFeed.lines.map { Text.Line(it) }))))
    }

    /** The stand-in holds no engine, so there is nothing to release. */
    override fun close() {}
}

/**
 * Recognised text: blocks of lines.
 */
class Text internal constructor(val textBlocks: List<TextBlock>) {

    class TextBlock internal constructor(val lines: List<Line>)

    class Line internal constructor(val text: String)
}
