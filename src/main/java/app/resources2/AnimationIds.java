package app.resources2;

/**
 * Lottie animations of the screens that set them through this class.
 */
public final class AnimationIds {
	/**
	 * Aliases of raw resources in the nfc_scan set, one field per animation.
	 */
	public static final int
		scanDefault = R.raw.nfc_scan_id,
		scanAlternate = R.raw.nfc_scan_passport;
}
