package res;

/**
 * Layouts of the screens that look them up through this class.
 */
public final class Layouts {
	public static final int
		fragmentCompare = R.layout.fragment_compare;
}
