package app.compare

import app.error.ErrorKind
import res.Dimens

/**
 * Each photo size error fixes one title and message pair from the string resources.
 */
sealed class Dimensions(
    private val title: Int,
    private val message: Int,
) : ErrorKind {

    override val messageRes: Int get() = message

    override val titleRes: Int get() = title

    object SmallDimensions : Dimensions(Dimens.smallWidth, Dimens.smallHeight)
    object MediumDimensions : Dimensions(Dimens.mediumWidth, Dimens.mediumHeight)
    object LargeDimensions : Dimensions(Dimens.largeWidth, Dimens.largeHeight)
}

/**
 * The dimensions the SDK can recover from by restarting the flow.
 */
object SupportedDimensions {
    val items: List<Dimensions> = listOf(Dimensions.SmallDimensions, Dimensions.MediumDimensions)
}
