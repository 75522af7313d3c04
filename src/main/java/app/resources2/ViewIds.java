/*
 * Holds view ids of the poa upload screen and the nfc scan screen as constants for code outside
 * the resource package. NfcScanViews, for example, finds its views through them.
 */
package app.resources2;

/**
 * View ids of the screens that look them up through this class.
 */
public final class ViewIds {
	/**
	 * statusContainer points at the view with id nfc_scan_cancel.
	 */
	public static final int
		screenContent = R.id.poa_screen_content,
		uploadContainer = R.id.poa_upload_container,
		fileIcon = R.id.poa_file_icon,
		uploadHint = R.id.poa_upload_hint,
		fileName = R.id.poa_file_name,
		fileSize = R.id.poa_file_size,
		removeButton = R.id.poa_remove_button,
		continueButton = R.id.poa_continue_button,
		titleText = R.id.nfc_scan_title,
		descriptionText = R.id.nfc_scan_description,
		statusContainer = R.id.nfc_scan_cancel,
		loaderContainer = R.id.nfc_scan_loader,
		loaderAnimation = R.id.nfc_scan_animation,
		successContainer = R.id.nfc_scan_success,
		successButton = R.id.nfc_scan_success_button;
}
