/*
 * Holds the resource ids and image margins for one instructions screen; margins and mistake
 * descriptions have defaults, while title, description, main image and the three mistake images
 * must always be given.
 */
package app.instructions

internal data class InstructionsViewData(
    val titleResId: Int,
    val descriptionResId: Int,
    val imageResId: Int,

    val imageMarginTop: Int = 36.dp,
    val imageMarginBottom: Int = 46.dp,
    val imageMarginLeft: Int = 46.dp,
    val imageMarginRight: Int = 46.dp,

    val firstMistakeDescResId: Int = R.string.instructions_mistake_description_first,
    val secondMistakeDescResId: Int = R.string.instructions_mistake_description_second,
    val thirdMistakeDescResId: Int = R.string.instructions_mistake_description_third,

    val firstMistakeImageResId: Int,
    val secondMistakeImageResId: Int,
    val thirdMistakeImageResId: Int,
)
