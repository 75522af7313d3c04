package app.compare

import app.error.ErrorKind
import res.Dimens

/**
 * Each size object fixes one width and height pair from the dimension resources.
 */
sealed class Dimensions(
    private val width: Int,
    private val height: Int,
) : ErrorKind {

    override val messageRes: Int get() = height

    override val titleRes: Int get() = width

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
