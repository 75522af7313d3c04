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

    object SmallDimensions : Dimensions(Dimens.smallTitle, Dimens.smallMessage)
    object MediumDimensions : Dimensions(Dimens.mediumTitle, Dimens.mediumMessage)
    object LargeDimensions : Dimensions(Dimens.largeTitle, Dimens.largeMessage)
}

/**
 * The dimensions the SDK can recover from by restarting the flow.
 */
object SupportedDimensions {
    val items: List<Dimensions> = listOf(Dimensions.SmallDimensions, Dimensions.MediumDimensions)
}
