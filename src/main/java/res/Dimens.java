package res;

/**
 * Title and message strings of the photo size errors in app.compare.Dimensions.
 */
public final class Dimens {
	public static final int
		smallTitle = R.string.dimensions_small_title,
		smallMessage = R.string.dimensions_small_message,
		mediumTitle = R.string.dimensions_medium_title,
		mediumMessage = R.string.dimensions_medium_message,
		largeTitle = R.string.dimensions_large_title,
		largeMessage = R.string.dimensions_large_message;
}
