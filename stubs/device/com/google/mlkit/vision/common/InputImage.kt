package com.google.mlkit.vision.common

import android.graphics.Bitmap

/**
 * Stand-in for ML Kit's input image (com.google.mlkit:vision-common): the picture handed to text
 * recognition, whose stand-in reads its text from the run instead.
 */
class InputImage private constructor() {

    companion object {
        /**
         * The bitmap and rotation are dropped.
         */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage()
    }
}
