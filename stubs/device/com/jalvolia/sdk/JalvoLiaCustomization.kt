// Stand-in for the JalvoLia face-scan SDK (com.jalvolia.sdk), which can't be had here: only the
// customization fields the SDK's callers set. The stand-in session screen paints itself with the
// frame and guidance colours; the rest is kept as set.
package com.jalvolia.sdk

import android.graphics.Color

class JalvoLiaCustomization {
    var guidanceCustomization = JalvoLiaGuidanceCustomization()
    var frameCustomization = JalvoLiaFrameCustomization()
    var feedbackCustomization = JalvoLiaFeedbackCustomization()
    var ovalCustomization = JalvoLiaOvalCustomization()
    var overlayCustomization = JalvoLiaOverlayCustomization()
    var resultScreenCustomization = JalvoLiaResultScreenCustomization()
    var cancelButtonCustomization = JalvoLiaCancelButtonCustomization()
    var vocalGuidanceCustomization = JalvoLiaVocalGuidanceCustomization()
}

class JalvoLiaGuidanceCustomization {
    var backgroundColors = Color.WHITE
    var foregroundColor = Color.BLACK
    var buttonBackgroundNormalColor = Color.BLACK
    var buttonBackgroundHighlightColor = Color.BLACK
    var buttonBackgroundDisabledColor = Color.GRAY
    var readyScreenTextBackgroundColor = Color.WHITE
    var readyScreenOvalFillColor = Color.TRANSPARENT
}

class JalvoLiaFrameCustomization {
    var backgroundColor = Color.WHITE
    var cornerRadius = 0
    var borderWidth = 0
}

class JalvoLiaFeedbackCustomization {
    var backgroundColors = Color.BLACK
    var textColor = Color.WHITE
}

class JalvoLiaOvalCustomization {
    var strokeColor = Color.BLACK
    var progressColor1 = Color.BLACK
    var progressColor2 = Color.BLACK
    var strokeWidth = 0
    var progressStrokeWidth = 0
    var progressRadialOffset = 0
}

class JalvoLiaOverlayCustomization {
    var showBrandingImage = true
    var backgroundColor = Color.WHITE
}

class JalvoLiaResultScreenCustomization {
    var foregroundColor = Color.BLACK
    var activityIndicatorColor = Color.BLACK
    var resultAnimationBackgroundColor = Color.BLACK
    var resultAnimationForegroundColor = Color.WHITE
    var uploadProgressFillColor = Color.BLACK
    var uploadProgressTrackColor = Color.GRAY
}

class JalvoLiaCancelButtonCustomization {
    enum class ButtonLocation { DISABLED }

    var customImage = 0
    var location: ButtonLocation? = null
        private set

    fun setLocation(location: ButtonLocation) {
        this.location = location
    }
}

class JalvoLiaVocalGuidanceCustomization {
    enum class VocalGuidanceMode { NO_VOCAL_GUIDANCE }

    var mode: VocalGuidanceMode? = null
}
