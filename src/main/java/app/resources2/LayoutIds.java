package app.resources2;

/**
 * Layouts of the screens that look them up through this class.
 */
public final class LayoutIds {
	/**
	 * One layout per screen: the POA upload and the NFC scan.
	 */
	public static final int
		uploadPoa = R.layout.fragment_upload_poa,
		nfcScan = R.layout.fragment_nfc_scan;
}
