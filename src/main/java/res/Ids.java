package res;

/**
 * View ids of the screens that look them up through this class.
 */
public final class Ids {
	public static final int
		loadingContainer = R.id.loading_container;
}
