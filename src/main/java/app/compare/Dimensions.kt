package app.compare

import display.ErrorKind
import res.Dimens

/**
 * Each size object fixes one width and height pair from the dimension resources.
 */
internal sealed class Dimensions(
    private val width: Int,
    private val height: Int,
) : ErrorKind {

    override fun getHeight(): Int = height

    override fun getWidth(): Int = width

    object SmallDimensions : Dimensions(Dimens.smallWidth, Dimens.smallHeight)
    object MediumDimensions : Dimensions(Dimens.mediumWidth, Dimens.mediumHeight)
    object LargeDimensions : Dimensions(Dimens.largeWidth, Dimens.largeHeight)
}
