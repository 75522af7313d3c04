package res;

/**
 * Title (width) and message (height) strings of the photo size errors in app.compare.Dimensions.
 */
public final class Dimens {
	public static final int
		smallWidth = R.string.dimensions_small_title,
		smallHeight = R.string.dimensions_small_message,
		mediumWidth = R.string.dimensions_medium_title,
		mediumHeight = R.string.dimensions_medium_message,
		largeWidth = R.string.dimensions_large_title,
		largeHeight = R.string.dimensions_large_message;
}
